package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun renderItem(item: TaskUiModel, viewModel: JobListViewModel) {
      // Compares the selected job's id with the item's task id.
      val isSelected: Boolean = viewModel.selectedJob.value?.id == item.task.id;
      // Keyed on viewModel and item, so each callback is rebuilt only when either changes and
      // stays the same instance across recompositions.
      val onStart: () -> Unit = remember(viewModel, item) { TaskStartAction(viewModel, item) };
      val onStop: () -> Unit = remember(viewModel, item) { TaskStopAction(viewModel, item) };
      val onSelect: () -> Unit = remember(viewModel, item) { TaskSelectAction(viewModel, item) };
      // The row's first action is its stop button (cancels) and its second the start button (runs).
      TaskItem(item, isSelected, onStop, onStart, onSelect);
}
