package unnamed

import unnamed.TasksScreenState.DialogState

class TaskStartAction(private val viewModel: JobListViewModel, private val item: TaskUiModel) : () -> Unit {
    override fun invoke() {
        // A finished task opens a dialog instead of being run again.
        if (item.task.latestStatus.isFinished()) {
            viewModel.dialogState.value = DialogState.RestartingTask(item)
        } else viewModel.retryTask(item)
    }
}
