package unnamed

class DeleteProxyGroupUseCase(
    private val repository: ProxyRepository2,
) : Interactor<Unit, DeleteProxyGroupUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        // Null params throw NullPointerException, so the repository is never called then.
        repository.removeProxyGroup(params!!.proxyGroup)
    }

    data class Params(
        val proxyGroup: ProxyGroup2,
    )
}
