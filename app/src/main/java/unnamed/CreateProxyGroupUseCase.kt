package unnamed

import java.util.UUID

class CreateProxyGroupUseCase(
    private val repository: ProxyRepository2,
) : Interactor<ProxyGroup2, CreateProxyGroupUseCase.Params>() {

    override suspend fun doWork(params: Params): ProxyGroup2 {
        val id = UUID.randomUUID().toString()
        // Null params throw NullPointerException before the insert; the new group starts with 0
        // and an empty sequence.
        return ProxyGroup2(id, params!!.name, 0, emptySequence()).also {
            repository.insertProxyGroup(it)
        }
    }

    data class Params(
        val name: String,
    )
}
