package unnamed

/**
 * Deletes the group identified by both groupId and name.
 */
class DeleteTaskGroupUseCase(
    private val repository: TaskRepository
) : Interactor<Unit, DeleteTaskGroupUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        // The group is rebuilt from the two params rather than fetched first.
        repository.deleteGroup(
            ScriptPackageGroup(params.groupId, params.name)
        )
    }

    data class Params(val groupId: String, val name: String)
}
