package unnamed

import com.ellarix.client.data.datasource.database.model.ProxyGroupRealmObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Needs the local source because toGroup is declared as its member extension.
 */
class ProxyGroupDomainFlow(
    private val source: Flow<List<ProxyGroupRealmObject>>,
    private val localSource: ProxyLocalDataSource
) : Flow<List<ProxyGroupData>> {
    override suspend fun collect(collector: FlowCollector<List<ProxyGroupData>>) {
        source.collect(ProxyGroupDomainMapper(collector, localSource))
    }
}
