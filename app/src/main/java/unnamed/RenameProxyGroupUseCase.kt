/*
 * A use case that forwards a group id and a new name to the proxy repository's rename.
 */
package unnamed

class RenameProxyGroupUseCase(
    private val repository: ProxyRepository,
) : Interactor<Unit, RenameProxyGroupUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        // Null params throw NullPointerException before renameProxyGroup is called.
        repository.renameProxyGroup(params!!.groupId, params.name)
    }

    /**
     * Both fields are passed on unchanged.
     */
    data class Params(
        val groupId: String,
        val name: String,
    )
}
