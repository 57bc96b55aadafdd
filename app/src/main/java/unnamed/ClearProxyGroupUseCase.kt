package unnamed

class ClearProxyGroupUseCase(
    private val repository: ProxyRepository,
) : Interactor<Unit, ClearProxyGroupUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        // Null params throw NullPointerException, so the repository is never called then.
        repository.clearProxyGroup(params!!.proxyGroup)
    }

    data class Params(
        val proxyGroup: ProxyGroupData,
    )
}
