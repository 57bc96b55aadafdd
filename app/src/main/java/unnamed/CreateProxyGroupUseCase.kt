/*
 * Builds a proxy group with the caller's name and a fresh random UUID, stores it through the
 * repository, then returns it.
 */
package unnamed

import java.util.UUID

class CreateProxyGroupUseCase(
    private val repository: ProxyRepository,
) : Interactor<ProxyGroupData, CreateProxyGroupUseCase.Params>() {

    override suspend fun doWork(params: Params): ProxyGroupData {
        val id = UUID.randomUUID().toString()
        // The third field starts at 0 and the sequence starts empty.
        return ProxyGroupData(id, params!!.name, 0, emptySequence()).also {
            repository.insertProxyGroup(it)
        }
    }

    data class Params(
        val name: String,
    )
}
