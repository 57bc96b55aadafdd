package unnamed

class NamedProxyGroupUseCase(
    private val repository: ProxyRepository2,
) : Interactor<Unit, NamedProxyGroupUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        // Null params throw NullPointerException before createNamedGroup is called.
        repository.createNamedGroup(params!!.groupId, params.name)
    }

    data class Params(
        val groupId: String,
        val name: String,
    )
}
