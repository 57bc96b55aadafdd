/*
 * Turns a flow of Realm results changes into a flow of the bare result sets.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.ProxyRealmObject
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProxyResultsFlow(private val source: Flow<ResultsChange<ProxyRealmObject>>) : Flow<RealmResults<ProxyRealmObject>> {
    override suspend fun collect(collector: FlowCollector<RealmResults<ProxyRealmObject>>) {
        // Each collect call starts a separate collection of the source.
        source.collect(ResultsListCollector(collector))
    }
}
