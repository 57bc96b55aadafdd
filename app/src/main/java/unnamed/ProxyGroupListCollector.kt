/*
 * Unwraps each Realm results change into a plain proxy-group list for the downstream collector.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.ProxyGroupRealmObject
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

class ProxyGroupListCollector(private val downstream: FlowCollector<List<ProxyGroupRealmObject>>) : FlowCollector<ResultsChange<ProxyGroupRealmObject>> {
    override suspend fun emit(value: ResultsChange<ProxyGroupRealmObject>) {
        // toList copies the elements into a new list.
        downstream.emit(value.list.toList())
    }
}
