package unnamed

import kotlinx.coroutines.flow.Flow

class ProxyRepository2Impl(
    private val repository: ProxyRepository,
    private val identitySource: IdentitySource,
) : ProxyRepository2 {
    override suspend fun getProxyGroups(): Flow<List<ProxyGroup2>> = repository.observeGroups(identitySource.currentUser())

    override suspend fun getProxiesByGroup(group: ProxyGroup2): Flow<List<Proxy>> =
        repository.observeProxies(identitySource.currentUser(), group)

    override suspend fun insertProxyGroup(group: ProxyGroup2) = repository.addGroup(identitySource.currentUser(), group)

    override suspend fun removeProxyGroup(group: ProxyGroup2) = repository.clearGroupProxies(identitySource.currentUser(), group)

    override suspend fun validateProxyGroup(group: ProxyGroup2) = repository.deleteGroup(identitySource.currentUser(), group)

    override suspend fun createNamedGroup(groupId: String, name: String) =
        repository.updateGroupName(identitySource.currentUser(), groupId, name)

    override suspend fun addProxy(proxy: Proxy, group: ProxyGroup2?) =
        repository.addProxyToGroup(identitySource.currentUser(), proxy, group)
}
