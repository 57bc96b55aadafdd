package unnamed

import kotlinx.coroutines.launch

class TaskStopAction(private val viewModel: JobListViewModel, private val item: TaskUiModel) : () -> Unit {
    override fun invoke() {
        // Launched on dispatchers.io; invoke returns without waiting for it.
        viewModel.scope.launch(viewModel.dispatchers.io) {
            CancelTaskAction(viewModel, item)()
        }
    }
}
