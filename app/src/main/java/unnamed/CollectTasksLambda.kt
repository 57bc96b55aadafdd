/*
 * Runs the instances query for one group and passes every emitted result to FetchTasksLambda.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest

class CollectTasksLambda(
    private val owner: JobListViewModel,
    private val group: ScriptPackageGroup,
) {
    suspend operator fun invoke() {
        // collectLatest cancels handling of a result still in progress once a newer result
        // arrives.
        owner.getInstancesQuery().execute(LoadGroupInstancesQuery.Params(group.id))
            .collectLatest { result -> FetchTasksLambda(owner).invoke(result) }
    }
}
