/*
 * Exposes a flow of Realm profile change notifications as a flow of RealmResults. Collecting it
 * collects the upstream through BillingProfileResultsCollector, which emits the current results
 * for each notification.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.BillingProfileRealmObject
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BillingProfileResultsFlow(
    private val upstream: Flow<ResultsChange<BillingProfileRealmObject>>,
) : Flow<RealmResults<BillingProfileRealmObject>> {

    override suspend fun collect(collector: FlowCollector<RealmResults<BillingProfileRealmObject>>) {
        upstream.collect(BillingProfileResultsCollector(collector))
    }
}
