package unnamed

/**
 * Deletes the group identified by both groupId and name.
 */
class ResolveDependencyUseCase(
    private val repository: ProxyRepository3
) : Interactor<Unit, ResolveDependencyUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        // The group is rebuilt from the two params rather than fetched first.
        repository.deleteGroup(
            ScriptPackageGroup(params.groupId, params.name)
        )
    }

    data class Params(val groupId: String, val name: String)
}
