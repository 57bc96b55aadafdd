package unnamed

import com.ellarix.client.data.datasource.database.model.ProxyRealmObject
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Needs the local source because toProxy is declared as its member extension.
 */
class ProxyListFlow(
    private val source: Flow<RealmResults<ProxyRealmObject>>,
    private val localSource: ProxyLocalDataSource
) : Flow<List<Proxy>> {
    override suspend fun collect(collector: FlowCollector<List<Proxy>>) {
        source.collect(ProxyListMapper(collector, localSource))
    }
}
