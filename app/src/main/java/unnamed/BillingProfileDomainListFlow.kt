/*
 * Presents a flow of Realm profile results as a flow of domain profile lists. Collecting it
 * collects the upstream through BillingProfileDomainListCollector, so mapping runs once per
 * upstream emission and only while collected.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.BillingProfileRealmObject
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BillingProfileDomainListFlow(
    private val upstream: Flow<RealmResults<BillingProfileRealmObject>>,
    private val mapper: BillingProfileLocalDataSource,
) : Flow<List<BillingProfile>> {

    override suspend fun collect(collector: FlowCollector<List<BillingProfile>>) {
        upstream.collect(
            BillingProfileDomainListCollector(
                collector = collector,
                mapper = mapper,
            )
        )
    }
}

/**
 * Extension entry point: it only wraps the receiver, and no query or mapping runs until the
 * returned flow is collected.
 */
fun Flow<RealmResults<BillingProfileRealmObject>>.toDomainListFlow(localDataSource: BillingProfileLocalDataSource): Flow<List<BillingProfile>> =
    BillingProfileDomainListFlow(this, localDataSource)
