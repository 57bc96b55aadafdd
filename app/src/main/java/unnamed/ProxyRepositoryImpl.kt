package unnamed

import kotlinx.coroutines.flow.Flow

class ProxyRepositoryImpl(
    private val repository: ProxyLocalDataSource,
    private val identitySource: IdentitySource,
) : ProxyRepository {
    override suspend fun getProxyGroups(): Flow<List<ProxyGroupData>> = repository.observeGroups(identitySource.currentUser())

    override suspend fun getProxiesByGroup(group: ProxyGroupData): Flow<List<Proxy>> =
        repository.observeProxies(identitySource.currentUser(), group)

    override suspend fun insertProxyGroup(group: ProxyGroupData) = repository.addGroup(identitySource.currentUser(), group)

    override suspend fun clearProxyGroup(group: ProxyGroupData) = repository.clearGroupProxies(identitySource.currentUser(), group)

    override suspend fun deleteProxyGroup(group: ProxyGroupData) = repository.deleteGroup(identitySource.currentUser(), group)

    override suspend fun renameProxyGroup(groupId: String, name: String) =
        repository.updateGroupName(identitySource.currentUser(), groupId, name)

    override suspend fun addProxy(proxy: Proxy, group: ProxyGroupData?) =
        repository.addProxyToGroup(identitySource.currentUser(), proxy, group)
}
