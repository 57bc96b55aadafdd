/*
 * Maps a flow of Realm group change notifications to a flow of plain group lists. Each collection
 * collects the upstream once through BillingProfileGroupListCollector, which extracts the list
 * from each notification.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.BillingProfileGroupRealmObject
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BillingProfileGroupListFlow(
    private val upstream: Flow<ResultsChange<BillingProfileGroupRealmObject>>,
) : Flow<List<BillingProfileGroupRealmObject>> {

    override suspend fun collect(collector: FlowCollector<List<BillingProfileGroupRealmObject>>) {
        upstream.collect(
            collector = BillingProfileGroupListCollector(
                collector = collector
            )
        )
    }
}
