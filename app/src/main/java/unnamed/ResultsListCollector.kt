/*
 * Passes the result set inside each Realm results change straight to the downstream collector.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.ProxyRealmObject
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.FlowCollector

class ResultsListCollector(private val downstream: FlowCollector<RealmResults<ProxyRealmObject>>) : FlowCollector<ResultsChange<ProxyRealmObject>> {
    override suspend fun emit(value: ResultsChange<ProxyRealmObject>) {
        // No copy is made, unlike ProxyGroupListCollector's toList.
        downstream.emit(value.list)
    }
}
