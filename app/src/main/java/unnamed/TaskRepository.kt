/*
 * Declares the store of tasks and task groups. Tasks sit in a shared state flow and are changed by
 * id, while groups are saved, renamed, deleted and observed as a flow.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface TaskRepository {
    val stateFlow: MutableStateFlow<List<JobTask>>
    suspend fun tasksOfPackage(instance: ScriptPackageInstance): List<JobTask>
    /**
     * The result is typed Any?, so callers cast it to JobTask.
     */
    fun findTask(id: String): Any?
    suspend fun removeById(id: String)
    suspend fun clearJob(id: String)
    suspend fun saveTask(task: JobTask): Any?
    suspend fun setJob(id: String, job: Job): Any?
    fun countTasks(scriptInstance: ScriptInstance): Any?
    suspend fun tasksOfScript(scriptInstance: ScriptInstance): List<JobTask>
    suspend fun addStatus(id: String, status: TaskStatus)
    suspend fun saveGroup(group: ScriptPackageGroup): ScriptPackageGroup
    suspend fun deleteGroup(group: ScriptPackageGroup)
    suspend fun renameGroup(group: ScriptPackageGroup)
    suspend fun clearAll()
    suspend fun observeGroups(): Flow<List<ScriptPackageGroup>>
    suspend fun saveGroups(groups: List<ScriptPackageGroup>)
    /**
     * A null action clears the task's pending browser interaction.
     */
    suspend fun setUserInteraction(id: String, action: BrowserAction?)
}
