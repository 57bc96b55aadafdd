package unnamed

import kotlinx.coroutines.launch

class TaskStopAction(private val viewModel: JobListViewModel, private val item: TaskUiModel) : () -> Unit {
    override fun invoke() {
        // Launched on repository.io; invoke returns without waiting for it.
        viewModel.scope.launch(viewModel.repository.io) {
            CancelTaskAction(viewModel, item)()
        }
    }
}
