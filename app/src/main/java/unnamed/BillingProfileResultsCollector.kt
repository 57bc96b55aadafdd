/*
 * Passes the result list carried by each Realm change notification straight downstream, without
 * copying it and without the change details.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.BillingProfileRealmObject
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.FlowCollector

class BillingProfileResultsCollector(
    private val collector: FlowCollector<RealmResults<BillingProfileRealmObject>>
) : FlowCollector<ResultsChange<BillingProfileRealmObject>> {

    override suspend fun emit(value: ResultsChange<BillingProfileRealmObject>) {
        collector.emit(value.list)
    }
}
