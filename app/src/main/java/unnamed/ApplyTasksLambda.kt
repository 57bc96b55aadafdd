/*
 * Writes a loaded list of script package instances into the owner view model's UI state: the
 * result and the owner's error presenter go to handleResult, whose block maps each instance to a
 * UI model, stores the models and switches list state.
 */
package unnamed

import kotlin.collections.List
import unnamed.TasksScreenState.GroupsState
import unnamed.TasksScreenState.ListState

class ApplyTasksLambda(
    private val result: Result<List<ScriptPackageInstance>, Exception>,
    private val owner: JobListViewModel,
) {
    suspend operator fun invoke() {
        handleResult(result, owner.getErrorPresenter()) { tasks ->
            applyTasks(owner, tasks)
        }
    }

    private fun applyTasks(owner: JobListViewModel, tasks: List<ScriptPackageInstance>) {
        owner.instancesModel.setItems(tasks.map { ScriptInfoMapper.mapToUiModel(it) }, true)
        if (tasks.isNotEmpty()) {
            // Submitting before this switch means ContentItems wraps the instances model that already
            // holds the new models.
            owner.listState.value = ListState.ContentItems(owner.instancesModel)
        } else {
            owner.listState.value = ListState.ContentEmpty
            // Only an empty list touches groupsState; a non-empty list leaves the groups state
            // unchanged.
            owner.groupsState.value = GroupsState.NoScripts
        }
    }
}
