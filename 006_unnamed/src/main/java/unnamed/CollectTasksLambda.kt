package unnamed

import kotlinx.coroutines.flow.collectLatest
import unnamed.LoadTasksQuery.QueryArgs

class CollectTasksLambda(
    private val owner: JobListViewModel,
    private val group: ScriptPackageGroup,
) {
    suspend operator fun invoke() {
        val loadSource = owner.getLoadSource()
        // collectLatest cancels an unfinished apply whenever a newer result for this group
        // arrives.
        loadSource.execute(QueryArgs(group.id))
            .collectLatest { result -> FetchTasksLambda(owner).invoke(result) }
    }
}
