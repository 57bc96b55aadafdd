/*
 * Keeps tasks in memory in one state flow and task groups in the current user's realm. Each task
 * change replaces the list through update, and copy rebuilds the matching task, so collectors see
 * a new list each time. The first observeGroups call also loads each script instance's finished
 * tasks from the realm into the flow.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.FinishedTaskStatus
import com.ellarix.client.data.datasource.database.model.ScriptPackageGroupRealmObject
import com.ellarix.client.data.datasource.database.model.ScriptRealmObject
import io.realm.kotlin.ext.query
import io.realm.kotlin.types.RealmUUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The task store: tasks live in [stateFlow]; groups and finished tasks are kept in the user's realm,
 * and the finished tasks are read back when the groups are first observed.
 */
class TaskStore(
    private val localStore: ScriptPackageLocalStore,
    private val packages: PackageRepository,
    private val keyValueMapper: KeyValueMapper,
    private val auth: IdentitySource,
) : TaskRepository {
    override val stateFlow = MutableStateFlow<List<JobTask>>(emptyList())
    /**
     * Set after the first restore and never cleared, so later observeGroups calls don't load
     * finished tasks again.
     */
    private var restored = false

    /**
     * Applies block only to tasks with a matching id, so an unknown id leaves the list unchanged.
     * update retries the lambda if another writer changed the flow in between, so block may run
     * more than once.
     */
    private fun change(id: String, block: (JobTask) -> JobTask) =
        stateFlow.update { tasks -> tasks.map { if (it.id == id) block(it) else it } }

    /**
     * Collects the ids of the package's script instances, then keeps the tasks whose instance id
     * is among them.
     */
    override suspend fun tasksOfPackage(instance: ScriptPackageInstance): List<JobTask> {
        val scripts = packages.scriptInstancesFor(instance).map { it.id }
        return stateFlow.value.filter { it.scriptInstance.id in scripts }
    }

    override fun findTask(id: String): JobTask? = stateFlow.value.find { it.id == id }

    override suspend fun removeById(id: String) = stateFlow.update { tasks -> tasks.filterNot { it.id == id } }

    override suspend fun clearJob(id: String) = change(id) { it.copy(job = null) }

    /**
     * Removes any task with the same id before appending, so saving one task twice keeps a single
     * entry, moved to the end.
     */
    override suspend fun saveTask(task: JobTask) = stateFlow.update { tasks -> tasks.filterNot { it.id == task.id } + task }

    override suspend fun setJob(id: String, job: Job) = change(id) { it.copy(job = job) }

    override fun countTasks(scriptInstance: ScriptInstance): Int = stateFlow.value.count { it.scriptInstance.id == scriptInstance.id }

    override suspend fun tasksOfScript(scriptInstance: ScriptInstance): List<JobTask> = stateFlow.value.filter { it.scriptInstance.id == scriptInstance.id }

    /** Adds the status as the latest one. */
    override suspend fun addStatus(id: String, status: TaskStatus) =
        change(id) { it.copy(statusHistory = listOf(status) + it.statusHistory) }

    override suspend fun saveGroup(group: ScriptPackageGroup): ScriptPackageGroup {
        localStore.insertGroup(auth.currentUser(), group)
        return group
    }

    override suspend fun deleteGroup(group: ScriptPackageGroup) = localStore.deleteGroup(auth.currentUser(), group)

    override suspend fun renameGroup(group: ScriptPackageGroup) = localStore.updateGroup(auth.currentUser(), group)

    /**
     * Drops only the in-memory tasks; groups and finished tasks in the realm stay.
     */
    override suspend fun clearAll() = stateFlow.update { emptyList() }

    override suspend fun observeGroups(): Flow<List<ScriptPackageGroup>> {
        val user = auth.currentUser()
        // The flag is set only after restoreFinishedTasks returns, so a restore that throws is
        // tried again on the next call.
        if (!restored) restoreFinishedTasks(user).also { restored = true }
        // asFlow emits again whenever the stored groups change, so the returned flow follows later
        // inserts and deletes.
        val results = localStore.realmProvider.getRealm(user).query<ScriptPackageGroupRealmObject>().asFlow()
        return ScriptPackageLocalStore.GroupFlowMapper(results)
            .map { groups -> groups.map { ScriptPackageGroup(it.id.toString(), it.name, it.scripts.size) } }
    }

    /**
     * Saves one group at a time; a throw stops the rest and leaves the earlier groups saved.
     */
    override suspend fun saveGroups(groups: List<ScriptPackageGroup>) = groups.forEach { saveGroup(it) }

    override suspend fun setUserInteraction(id: String, action: BrowserAction?) = change(id) { it.copy(userInteraction = action) }

    /**
     * For each script instance of every package, looks up its realm script by id and rebuilds one
     * JobTask per distinct finished task id.
     */
    private suspend fun restoreFinishedTasks(user: User) {
        val realm = localStore.realmProvider.getRealm(user)
        val tasks = packages.getAllPackages().flatMap { packages.scriptInstancesFor(it) }.flatMap { scriptInstance ->
            val script = realm.query<ScriptRealmObject>("id == $0", RealmUUID.from(scriptInstance.id)).first().find()
            // A task saved after each run keeps only its last, longest record.
            script?.finishedTasks.orEmpty().associateBy { it.taskId.toString() }.values.map { task ->
                JobTaskFactory.create(
                    id = task.taskId.toString(),
                    scriptInstance = scriptInstance,
                    configuration = keyValueMapper.toMap(task.configuration, user, scriptInstance.script.definition),
                    history = task.statusHistory.map {
                        // Statuses other than running, success and error become Idle. Success and
                        // error get an empty message when none was stored.
                        when (it.statusEnum) {
                            FinishedTaskStatus.RUNNING -> TaskStatus.Running(it.message, it.timestamp)
                            FinishedTaskStatus.SUCCESS -> TaskStatus.Success(it.message.orEmpty(), it.timestamp)
                            FinishedTaskStatus.ERROR -> TaskStatus.Error(it.message.orEmpty(), it.timestamp)
                            else -> TaskStatus.Idle(it.message, it.timestamp)
                        }
                    },
                )
            }
        }
        // Restored tasks are appended after the tasks already in memory.
        stateFlow.update { it + tasks }
    }
}
