package unnamed

class ReloadLambda(
    private val owner: JobListViewModel,
    private val entry: TaskUiModel,
) {
    suspend operator fun invoke() {
        val cancelUseCase = owner.getCancelUseCase()
        // The empty callback means the outcome of the cancel is not handled here.
        val params = CancelTaskUseCase.Params(entry.id.id)
        cancelUseCase.execute(params) { }
    }
}
