package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Proxy groups and proxies of the signed-in user, as the proxy screen's use cases need them.
 */
interface ProxyRepository {
    suspend fun getProxyGroups(): Flow<List<ProxyGroupData>>
    suspend fun getProxiesByGroup(group: ProxyGroupData): Flow<List<Proxy>>
    suspend fun insertProxyGroup(group: ProxyGroupData)
    /** Deletes every proxy of the group; the group stays. */
    suspend fun clearProxyGroup(group: ProxyGroupData)
    /** Deletes the group with its proxies. */
    suspend fun deleteProxyGroup(group: ProxyGroupData)
    /** Renames the group. */
    suspend fun renameProxyGroup(groupId: String, name: String)
    /** Adds or updates the proxy; a proxy in no group yet joins group. */
    suspend fun addProxy(proxy: Proxy, group: ProxyGroupData? = null)
}
