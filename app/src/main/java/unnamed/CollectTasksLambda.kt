package unnamed

import kotlinx.coroutines.flow.collectLatest

class CollectTasksLambda(
    private val owner: JobListViewModel,
    private val group: ScriptPackageGroup,
) {
    suspend operator fun invoke() {
        // collectLatest cancels an unfinished apply whenever a newer result for this group
        // arrives.
        owner.getLoadSource().execute(LoadTasksQuery.Params(group.id))
            .collectLatest { result -> FetchTasksLambda(owner).invoke(result) }
    }
}
