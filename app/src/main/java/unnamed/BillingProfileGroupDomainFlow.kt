/*
 * Turns a flow of Realm group lists into a flow of BillingGroup lists by collecting the upstream
 * with BillingProfileGroupDomainCollector wrapped around the caller's collector. Nothing is mapped
 * before collection starts.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.BillingProfileGroupRealmObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BillingProfileGroupDomainFlow(
    private val upstream: Flow<List<BillingProfileGroupRealmObject>>,
    private val mapper: BillingProfileLocalDataSource,
) : Flow<List<BillingGroup>> {

    override suspend fun collect(collector: FlowCollector<List<BillingGroup>>) {
        upstream.collect(
            BillingProfileGroupDomainCollector(
                collector = collector,
                mapper = mapper,
            )
        )
    }
}

/**
 * Convenience extension that only builds the wrapping flow.
 */
fun Flow<List<BillingProfileGroupRealmObject>>.toDomainGroupFlow(localDataSource: BillingProfileLocalDataSource): Flow<List<BillingGroup>> =
    BillingProfileGroupDomainFlow(this, localDataSource)
