/*
 * Sits between a flow of Realm profile results and a consumer of domain profiles, mapping every
 * result set to a list of BillingProfile before passing it on.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.BillingProfileRealmObject
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.FlowCollector

class BillingProfileDomainListCollector(
    private val collector: FlowCollector<List<BillingProfile>>,
    private val mapper: BillingProfileLocalDataSource
) : FlowCollector<RealmResults<BillingProfileRealmObject>> {

    override suspend fun emit(value: RealmResults<BillingProfileRealmObject>) {
        collector.emit(value.map { mapper.mapProfileToDomain(it) })
    }
}
