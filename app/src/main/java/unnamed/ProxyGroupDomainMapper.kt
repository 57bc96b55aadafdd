/*
 * Converts every emitted list of stored proxy groups into domain groups before forwarding it
 * downstream.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.ProxyGroupRealmObject
import kotlinx.coroutines.flow.FlowCollector

class ProxyGroupDomainMapper(
    private val downstream: FlowCollector<List<ProxyGroupData>>,
    private val localSource: ProxyLocalDataSource
) : FlowCollector<List<ProxyGroupRealmObject>> {
    override suspend fun emit(value: List<ProxyGroupRealmObject>) {
        // Order is kept; an empty list emits empty.
        downstream.emit(value.map { with(localSource) { it.toGroup() } })
    }
}
