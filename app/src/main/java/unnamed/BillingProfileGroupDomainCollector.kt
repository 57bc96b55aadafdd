/*
 * Forwards each emitted list of Realm group objects downstream after mapping every element to a
 * BillingGroup through the local data source.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.BillingProfileGroupRealmObject
import kotlinx.coroutines.flow.FlowCollector

class BillingProfileGroupDomainCollector(
    private val collector: FlowCollector<List<BillingGroup>>,
    private val mapper: BillingProfileLocalDataSource
) : FlowCollector<List<BillingProfileGroupRealmObject>> {

    override suspend fun emit(value: List<BillingProfileGroupRealmObject>) {
        collector.emit(value.map { mapper.mapGroupToDomain(it) })
    }
}
