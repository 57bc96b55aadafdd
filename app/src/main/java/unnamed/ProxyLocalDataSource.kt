package unnamed

import com.ellarix.client.data.datasource.database.model.ProxyGroupRealmObject
import com.ellarix.client.data.datasource.database.model.ProxyRealmObject
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmUUID
import java.util.UUID
import kotlinx.coroutines.flow.Flow

/**
 * Each mutating call runs as one write transaction on the realm chosen for the given user.
 */
class ProxyLocalDataSource(
    private val provider: RealmProvider,
) {
    // --- Group operations ---

    suspend fun addGroup(user: User, group: ProxyGroupData) {
        provider.getRealm(user).write {
            groupToRealm(group)
        }
    }

    suspend fun updateGroupName(user: User, groupId: String, name: String) {
        provider.getRealm(user).write {
            renameGroup(groupId, name)
        }
    }

    suspend fun deleteGroup(user: User, group: ProxyGroupData) {
        provider.getRealm(user).write {
            deleteGroupWithProxies(group)
        }
    }

    // --- Proxy operations ---

    suspend fun addProxyToGroup(user: User, proxy: Proxy, group: ProxyGroupData?) {
        provider.getRealm(user).write {
            addProxy(proxy, group)
        }
    }

    suspend fun deleteProxy(user: User, proxy: Proxy) {
        provider.getRealm(user).write {
            deleteProxyFromRealm(proxy)
        }
    }

    suspend fun clearGroupProxies(user: User, group: ProxyGroupData) {
        provider.getRealm(user).write {
            clearProxies(group)
        }
    }

    // --- Query operations ---

    fun findGroup(user: User, id: String): ProxyGroupData? {
        // Reads without a transaction; returns null when no group has this id.
        return provider.getRealm(user)
            .query<ProxyGroupRealmObject>("id == $0", RealmUUID.from(id))
            .first()
            .find()
            ?.toGroup()
    }

    fun findInstanceById(user: User, id: String): Proxy? =
        provider.getRealm(user).query<ProxyRealmObject>("id == $0", RealmUUID.from(id)).first().find()?.toProxy()

    fun observeGroups(user: User): Flow<List<ProxyGroupData>> =
        ProxyGroupDomainFlow(ProxyGroupListFlow(provider.getRealm(user).query<ProxyGroupRealmObject>().asFlow()), this)

    fun observeProxies(user: User, group: ProxyGroupData): Flow<List<Proxy>> = ProxyListFlow(
        ProxyResultsFlow(provider.getRealm(user).query<ProxyRealmObject>("group.id == $0", RealmUUID.from(group.id)).asFlow()), this
    )

    // --- Mapping helpers ---

    private fun ProxyGroupData.toRealmObject() = ProxyGroupRealmObject().apply {
        // The id must be a UUID string, or the conversion fails.
        id = RealmUUID.from(this@toRealmObject.id)
        name = this@toRealmObject.name
        proxies = this@toRealmObject.proxies
            .map { it.toRealmObject() }
            .toList()
            .toRealmList()
    }

    private fun Proxy.toRealmObject() = ProxyRealmObject().apply {
        id = RealmUUID.from(this@toRealmObject.id.toString())
        address = this@toRealmObject.address
        port = this@toRealmObject.port
        username = this@toRealmObject.username
        password = this@toRealmObject.password
    }

    /**
     * The proxies sequence is lazy: it maps the stored list again each time it is iterated.
     */
    internal fun ProxyGroupRealmObject.toGroup() = ProxyGroupData(
        id = id.toString(),
        name = name,
        count = proxies.size,
        proxies = proxies.asSequence().map { it.toProxy() }
    )

    /**
     * A stored null port becomes 8080.
     */
    internal fun ProxyRealmObject.toProxy() = Proxy(
        id = UUID.fromString(id.toString()),
        address = address,
        port = port ?: 8080,
        username = username,
        password = password,
    )

    private fun MutableRealm.groupToRealm(group: ProxyGroupData): ProxyGroupRealmObject {
        // No update policy is given, so an existing group id, or an existing nested proxy id,
        // makes the write fail.
        return copyToRealm(group.toRealmObject())
    }

    /**
     * An unknown id is a silent no-op.
     */
    private fun MutableRealm.renameGroup(groupId: String, name: String) {
        query<ProxyGroupRealmObject>("id == $0", RealmUUID.from(groupId))
            .first()
            .find()
            ?.also { it.name = name }
    }

    private fun MutableRealm.deleteGroupWithProxies(group: ProxyGroupData) {
        // Throws if no group matches, which aborts the whole write.
        val result = query<ProxyGroupRealmObject>("id == $0", RealmUUID.from(group.id))
            .find()
            .first()

        // Proxies go first; once the group is deleted its list can no longer be read.
        delete(result.proxies)
        delete(result)
    }

    private fun MutableRealm.addProxy(proxy: Proxy, group: ProxyGroupData?) {
        // ALL upserts by primary key, so re-adding a known proxy updates its fields instead of
        // failing.
        val proxyRealm = copyToRealm(proxy.toRealmObject(), UpdatePolicy.ALL)

        // Only attach the proxy to the group if it does not belong to any group yet
        if (proxyRealm.group.isEmpty() && group != null) {
            // If the group is missing, the proxy stays stored but belongs to no group.
            query<ProxyGroupRealmObject>("id == $0", RealmUUID.from(group.id))
                .first()
                .find()?.proxies?.add(proxyRealm)
        }
    }

    private fun MutableRealm.deleteProxyFromRealm(proxy: Proxy) {
        // No match deletes nothing.
        delete(query<ProxyRealmObject>("id == $0", RealmUUID.from(proxy.id.toString())).find())
    }

    private fun MutableRealm.clearProxies(group: ProxyGroupData) {
        // Deletes the proxy objects themselves, not just their links; a missing group throws.
        delete(
            query<ProxyGroupRealmObject>("id == $0", RealmUUID.from(group.id))
                .find()
                .first()
                .proxies
        )
    }
}
