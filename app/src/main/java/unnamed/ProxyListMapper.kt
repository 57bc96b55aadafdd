/*
 * Maps each emitted Realm result set of proxies to domain proxies and forwards the list.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.ProxyRealmObject
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.FlowCollector

class ProxyListMapper(
    private val downstream: FlowCollector<List<Proxy>>,
    private val localSource: ProxyLocalDataSource
) : FlowCollector<RealmResults<ProxyRealmObject>> {
    override suspend fun emit(value: RealmResults<ProxyRealmObject>) {
        // Order is kept; empty results emit an empty list.
        downstream.emit(value.map { with(localSource) { it.toProxy() } })
    }
}
