/*
 * Unpacks each Realm ResultsChange into its current results, copies them into a plain Kotlin list
 * and hands that list downstream, dropping the change-set details.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.BillingProfileGroupRealmObject
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

class BillingProfileGroupListCollector(
    private val collector: FlowCollector<List<BillingProfileGroupRealmObject>>
) : FlowCollector<ResultsChange<BillingProfileGroupRealmObject>> {

    override suspend fun emit(value: ResultsChange<BillingProfileGroupRealmObject>) {
        collector.emit(value.list.toList())
    }
}
