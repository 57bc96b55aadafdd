package unnamed

import unnamed.TasksScreenState.DialogState

class TaskStartAction(private val viewModel: JobListViewModel, private val task: TaskUiModel) : () -> Unit {
    override fun invoke() {
        // A finished task opens a dialog instead of being run again.
        if (task.id.latestStatus.isFinished()) {
            viewModel.dialogState.value = DialogState.RestartingTask(task)
        } else viewModel.retryTask(task)
    }
}
