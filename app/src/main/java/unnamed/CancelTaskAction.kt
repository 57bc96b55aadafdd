package unnamed

class CancelTaskAction(
    private val viewModel: JobListViewModel,
    private val item: TaskUiModel,
) {
    suspend operator fun invoke() {
        // The empty callback means the outcome of the cancel is not handled here.
        viewModel.getCancelUseCase().execute(CancelTaskUseCase.Params(item.task.id)) { }
    }
}
