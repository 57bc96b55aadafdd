package unnamed

import unnamed.TasksScreenState.DialogState

class TaskTapAction(private val viewModel: JobListViewModel, private val task: TaskUiModel) : () -> Unit {
    override fun invoke() {
        // A finished task opens a dialog instead of being run again.
        if (task.id.latestStatus.isFileBacked()) {
            viewModel.dialogState.value = DialogState.ItemTapped(task)
        } else viewModel.runTask(task)
    }
}
