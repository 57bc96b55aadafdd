package unnamed

import java.security.InvalidParameterException

class DeleteProxyGroupUseCase(
    private val repository: ProxyRepository,
) : Interactor<Unit, DeleteProxyGroupUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        // Null params throw NullPointerException, while a null proxyGroup throws
        // InvalidParameterException; both stop before deletion.
        if (params!!.proxyGroup == null) throw InvalidParameterException("Missing ProxyGroup parameter.")
        repository.deleteProxyGroup(params.proxyGroup!!)
    }

    data class Params(val proxyGroup: ProxyGroupData?)
}
