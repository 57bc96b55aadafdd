/*
 * Adapts a Realm results-change flow into a flow of group lists by wrapping each downstream
 * collector.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.ProxyGroupRealmObject
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns group change notifications into plain lists, one per change.
 */
class ProxyGroupListFlow(private val source: Flow<ResultsChange<ProxyGroupRealmObject>>) : Flow<List<ProxyGroupRealmObject>> {
    override suspend fun collect(collector: FlowCollector<List<ProxyGroupRealmObject>>) {
        // Each collect call subscribes to source anew with its own list collector.
        source.collect(ProxyGroupListCollector(collector))
    }
}
