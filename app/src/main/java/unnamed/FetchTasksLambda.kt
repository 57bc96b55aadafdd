/*
 * Applies one query result to the task list through ApplyTasksLambda, running it in the view
 * model's scope context.
 */
package unnamed

import kotlinx.coroutines.withContext

class FetchTasksLambda(
    private val owner: JobListViewModel,
) {
    suspend operator fun invoke(input: Result<List<ScriptPackageInstance>, Exception>) {
        withContext(owner.scope.coroutineContext) {
            ApplyTasksLambda(input, owner).invoke()
        }
    }
}
