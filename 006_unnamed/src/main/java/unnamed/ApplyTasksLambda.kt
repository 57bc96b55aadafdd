package unnamed

import kotlin.collections.List
import unnamed.JobListContract.ContentState
import unnamed.JobListContract.ErrorState

class ApplyTasksLambda(
    private val result: Result<List<Task>, Exception>,
    private val owner: JobListViewModel,
) {
    suspend operator fun invoke() {
        val store = owner.getStore()
        ResultHandler.handleResult(result, store) { tasks ->
            applyTasks(owner, tasks)
        }
    }

    private fun applyTasks(owner: JobListViewModel, tasks: List<Task>) {
        val groupModels = tasks.map { ScriptInfoMapper.mapToUiModel(it) }
        owner.groupActions.submit(groupModels, commit = true)
        if (tasks.isNotEmpty()) {
            // Submitting before this switch means ContentItems wraps group actions that already
            // hold the new models.
            owner.listState.value = ContentState.ContentItems(owner.groupActions)
        } else {
            owner.listState.value = ContentState.ContentEmpty
            owner.groupsState.value = ErrorState.GenericError
        }
    }
}
