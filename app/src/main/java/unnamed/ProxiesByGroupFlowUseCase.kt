/*
 * Returns the repository's flow of proxy lists for one group; null params make doWork throw
 * NullPointerException.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

class ProxiesByGroupFlowUseCase(
    private val repository: ProxyRepository,
) : FlowInteractor<List<Proxy>, ProxiesByGroupFlowUseCase.Params>() {

    override suspend fun doWork(params: Params?): Flow<List<Proxy>> {
        return repository.getProxiesByGroup(params!!.proxyGroup)
    }

    data class Params(val proxyGroup: ProxyGroupData)
}
