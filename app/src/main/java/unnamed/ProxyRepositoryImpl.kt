/*
 * Resolves the current user on each call and hands it, with the arguments, to the local data
 * source, so every operation targets that user's realm.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

class ProxyRepositoryImpl(
    private val localSource: ProxyLocalDataSource,
    private val identitySource: IdentitySource,
) : ProxyRepository {
    /**
     * The user is fixed when the flow is built, so a later change of user does not retarget it.
     */
    override suspend fun getProxyGroups(): Flow<List<ProxyGroupData>> = localSource.observeGroups(identitySource.currentUser())

    override suspend fun getProxiesByGroup(group: ProxyGroupData): Flow<List<Proxy>> =
        localSource.observeProxies(identitySource.currentUser(), group)

    override suspend fun insertProxyGroup(group: ProxyGroupData) = localSource.addGroup(identitySource.currentUser(), group)

    override suspend fun clearProxyGroup(group: ProxyGroupData) = localSource.clearGroupProxies(identitySource.currentUser(), group)

    override suspend fun deleteProxyGroup(group: ProxyGroupData) = localSource.deleteGroup(identitySource.currentUser(), group)

    override suspend fun renameProxyGroup(groupId: String, name: String) =
        localSource.updateGroupName(identitySource.currentUser(), groupId, name)

    /**
     * A null group stores the proxy without attaching it to any group.
     */
    override suspend fun addProxy(proxy: Proxy, group: ProxyGroupData?) =
        localSource.addProxyToGroup(identitySource.currentUser(), proxy, group)
}
