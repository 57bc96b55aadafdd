package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

public class RenderItem(private val list: List<TaskUiModel>, private val viewModel: JobListViewModel) : @Composable LazyItemScope.(Int) -> Unit {
   @Composable
   public override operator fun invoke(scope: LazyItemScope, it: Int) {
      val item: TaskUiModel = list.get(it);
      // Compares the selected job's id with item.id.key.
      val isSelected: Boolean = viewModel.selectedJob.value?.id == item.id.key;
      // Keyed on viewModel and item, so each callback is rebuilt only when either changes and
      // stays the same instance across recompositions.
      val onClick: () -> Unit = remember(viewModel, item) { OnTaskClick(viewModel, item) };
      val onStart: () -> Unit = remember(viewModel, item) { OnTaskStart(viewModel, item) };
      val onResultChange: () -> Unit = remember(viewModel, item) { OnTaskResultChange(viewModel, item) };
      TaskItem(item, isSelected, onClick, onStart, onResultChange);
   }
}
