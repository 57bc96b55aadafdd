/*
 * Hands back the repository's flow of proxy group lists unchanged, and ignores the params
 * argument.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

class ProxyGroupsFlowUseCase(
    private val repository: ProxyRepository,
) : FlowInteractor<List<ProxyGroupData>, Interactor.Companion>() {

    override suspend fun doWork(params: Interactor.Companion?): Flow<List<ProxyGroupData>> {
        return repository.getProxyGroups()
    }
}
