package unnamed

import unnamed.TasksScreenModel.TaskDialog

private class TaskTapAction(private val viewModel: JobListViewModel, private val task: TaskUiModel) {
    operator fun invoke() {
        // An active task opens a dialog instead of being run again.
        if (task.id.resolve().isActive()) {
            viewModel.dialogState.value = TaskDialog.ItemTapped(task)
        } else viewModel.runTask(task)
    }
}
