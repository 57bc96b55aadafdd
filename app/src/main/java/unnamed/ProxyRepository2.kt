package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Proxy groups and proxies of the signed-in user, as the proxy screen's use cases need them.
 */
interface ProxyRepository2 {
    suspend fun getProxyGroups(): Flow<List<ProxyGroup2>>
    suspend fun getProxiesByGroup(group: ProxyGroup2): Flow<List<Proxy>>
    suspend fun insertProxyGroup(group: ProxyGroup2)
    /** Deletes every proxy of the group; the group stays. */
    suspend fun removeProxyGroup(group: ProxyGroup2)
    /** Deletes the group with its proxies. */
    suspend fun validateProxyGroup(group: ProxyGroup2)
    /** Renames the group. */
    suspend fun createNamedGroup(groupId: String, name: String)
    /** Adds or updates the proxy; a proxy in no group yet joins group. */
    suspend fun addProxy(proxy: Proxy, group: ProxyGroup2? = null)
}
