package unnamed

import kotlinx.coroutines.launch

private class TaskStartAction(private val viewModel: JobListViewModel, private val task: TaskUiModel) {
    operator fun invoke() {
        // Launched on repository.io; invoke returns without waiting for it.
        viewModel.scope.launch(viewModel.repository.io) {
            unnamed.ReloadLambda(task)
        }
    }
}
