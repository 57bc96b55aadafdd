/*
 * Drives a task screen by holding Compose state for a group list, the selected group's scripts,
 * the selected script's tasks grouped by script, a dialog, errors and a log pane. Construction
 * launches three long-lived collectors on the io dispatcher for groups, tasks and log events, and
 * each switches to the main dispatcher before it touches any state. Picking a group runs
 * onGroupSelected, which clears the script list and starts a per-group collector. Picking a script
 * runs onInstanceSelected, which restores that script's remembered task and rebuilds the task
 * groups from allJobs.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.TasksScreenState.DialogState
import unnamed.TasksScreenState.GroupsState
import unnamed.TasksScreenState.ListState
import unnamed.TasksScreenState.TaskGroup

class JobListViewModel(
    val scope: CoroutineScope,
    val dispatchers: CoroutinesDispatcherProvider,
    private val deleteGroupUseCase: DeleteTaskGroupUseCase,
    private val tasksUseCase: ObserveTasksUseCase,
    private val groupsUseCase: ObserveGroupsUseCase,
    private val deleteInstanceUseCase: DeletePackageInstanceUseCase,
    private val instancesQuery: LoadGroupInstancesQuery,
    private val cancelUseCase: CancelTaskUseCase,
    private val retryUseCase: RetryTaskUseCase,
    private val addInstanceUseCase: AddPackageInstanceUseCase,
    private val startAllUseCase: StartIdleTasksUseCase,
    private val clearInteractionUseCase: ClearUserInteractionUseCase,
    private val logUseCase: LoggingEventsFlowUseCase,
    private val taskStore: TaskRepository,
    private val errorPresenter: ErrorPresenter,
) {

    /**
     * The group list has no row menu, and its selection callback is onGroupSelected.
     */
    val groupsModel = GroupedListModel<ScriptPackageGroup>(::onGroupSelected)

    /**
     * Both row menu options are passed to onScriptMenu together with the row key.
     */
    val instancesModel = GroupedListModel<ScriptPackageInstance>(::onInstanceSelected, listOf(VIEW_CONFIGURATION, DELETE), ::onScriptMenu)

    val dialogState: MutableState<DialogState> = mutableStateOf(DialogState.Hidden)
    val groupListState: MutableState<ListState> = mutableStateOf(ListState.ContentEmpty)
    /**
     * The script list is reset to ContentEmpty whenever a group is selected.
     */
    val listState: MutableState<ListState> = mutableStateOf(ListState.ContentEmpty)
    /**
     * This is Initial while no group is selected; otherwise refreshTaskGroups sets it to Loaded.
     */
    val groupsState: MutableState<GroupsState> = mutableStateOf(GroupsState.Initial)
    /** The log pane: the selected task's status history, or else the scripts' log lines. */
    val logLines: MutableState<List<String>> = mutableStateOf(emptyList())
    val errorState: State<ErrorState> = errorPresenter.state
    /** Tasks that wait for the user in a browser window. */
    val interactionTasks: MutableState<List<TaskRow>> = mutableStateOf(emptyList())
    /**
     * A null value means the log pane shows streamed log lines instead of a task's history.
     */
    val selectedJob: MutableState<TaskRow?> = mutableStateOf(null)
    /** The selected task of each script, shown again when that script is selected. */
    val selectedTaskByInstance = mutableMapOf<ScriptPackageInstance, TaskRow>()
    /**
     * This holds the last successful task list, and a failed emission leaves the previous list in
     * place.
     */
    var allJobs: List<TaskRow> = emptyList()
    /**
     * This is the collector for the selected group's scripts, cancelled when the next group is
     * selected.
     */
    private var groupJob: Job? = null

    /**
     * The three launches run concurrently, so their first results can arrive in any order.
     */
    init {
        fetch()
        refresh()
        scope.launch(dispatchers.io) {
            logUseCase(Interactor).collect { result ->
                withContext(dispatchers.main) {
                    // Log events that arrive while a task is selected are dropped, not buffered
                    // for later.
                    handleResult(result, errorPresenter) { if (selectedJob.value == null) logLines.value += it.toString() }
                }
            }
        }
    }

    fun fetch() {
        scope.launch(dispatchers.io) {
            groupsUseCase(Interactor).collect { result: Result<List<ScriptPackageGroup>, Exception> ->
                val mapped = result.map { it.toItems() }
                // Results are applied on the main context because the callback may run elsewhere,
                // and groupsModel and groupListState are only touched here.
                withContext(dispatchers.main) {
                    handleResult(mapped, errorPresenter) { output ->
                        groupsModel.setItems(output, true)
                        // A group selected before it was listed (a new or renamed one) is marked once it is.
                        groupsModel.selected?.takeIf { s -> groupsModel.entriesState.value.none { it.selected } && output.any { it.value == s } }
                            ?.let { groupsModel.select(it) }
                        // An empty result shows ListState.ContentEmpty rather than an empty item list.
                        groupListState.value =
                            if (output.isEmpty()) ListState.ContentEmpty
                            else ListState.ContentItems(groupsModel)
                    }
                }
            }
        }
    }

    /**
     * Unlike fetch, a failed task result here is not passed to errorPresenter and only keeps the
     * old allJobs.
     */
    fun refresh() {
        scope.launch(dispatchers.io) {
            tasksUseCase(Interactor).collect { result: Result<List<TaskRow>, Exception> ->
                withContext(dispatchers.main) {
                    // allJobs is assigned before updateInteractionTasks and refreshTaskGroups run, so both see
                    // the new list.
                    allJobs = (result as? Result.Success)?.value ?: allJobs
                    updateInteractionTasks()
                    // The task groups are rebuilt for whichever script is currently selected, so a
                    // running task's new status appears without a new selection.
                    refreshTaskGroups(instancesModel.selected)
                }
            }
        }
    }

    fun deleteGroup(input: ScriptPackageGroup) {
        scope.launch(dispatchers.io) {
            deleteGroupUseCase(DeleteTaskGroupUseCase.Params(input.id, input.name)) { result ->
                withContext(dispatchers.main) {
                    handleResult(result, errorPresenter) {
                        dismissDialog()
                        // The removed group loses its selection
                        // Matching by id rather than by reference still catches a different object
                        // for the same group.
                        if (input.id == groupsModel.selected?.id) {
                            selectGroup(null)
                        }
                    }
                }
            }
        }
    }

    fun deleteInstance(input: ScriptPackageInstance) {
        scope.launch(dispatchers.io) {
            deleteInstanceUseCase(input) { result: Result<Unit, Exception> ->
                withContext(dispatchers.main) {
                    handleResult(result, errorPresenter) {
                        // The deleted instance loses its selection
                        if (input.id == instancesModel.selected?.id) {
                            selectInstance(null)
                        }
                    }
                }
            }
        }
    }

    fun selectGroup(group: ScriptPackageGroup?) = groupsModel.select(group)

    fun selectInstance(instance: ScriptPackageInstance?) = instancesModel.select(instance)

    /**
     * showDetails runs first so that refreshTaskGroups can then clear the remembered task if it is
     * no longer among this script's tasks.
     */
    private fun onInstanceSelected(instance: ScriptPackageInstance?) {
        showDetails(instance)
        refreshTaskGroups(instance)
    }

    /** A group is selected: its scripts are listed as they change, and no script is selected. */
    private fun onGroupSelected(group: ScriptPackageGroup?) {
        // Cancelling here stops the previous group's collector from writing its scripts after the
        // switch.
        groupJob?.cancel()
        instancesModel.setItems(emptyList(), false)
        listState.value = ListState.ContentEmpty
        // With no script, the task list is empty, so selectedJob becomes null and a shown history
        // is cleared.
        refreshTaskGroups(null)
        if (group != null) groupJob = scope.launch(dispatchers.io) { CollectTasksLambda(this@JobListViewModel, group)() }
    }

    /** Shows the task last selected for this script. */
    fun showDetails(instance: Any?) {
        // The map is keyed by ScriptPackageInstance, so null or any other value gives null and an
        // empty log pane.
        selectedJob.value = selectedTaskByInstance[instance]
        logLines.value = selectedJob.value?.let { formatHistory(it.statusHistory) } ?: emptyList()
    }

    fun showEditor(group: ScriptPackageGroup) {
        dialogState.value = DialogState.EditingGroup(group.name)
    }

    fun dismissDialog() {
        dialogState.value = DialogState.Hidden
    }

    private fun onScriptMenu(key: String, option: Any) {
        // An unknown key returns silently.
        val instance = instancesModel.entriesState.value.find { it.listItem.key == key }?.listItem?.value ?: return
        // Any option other than VIEW_CONFIGURATION deletes the instance.
        if (option == VIEW_CONFIGURATION) dialogState.value = DialogState.ViewingConfiguration(instance) else deleteInstance(instance)
    }

    /** Creates a group named [name] and selects it. */
    suspend fun createGroup(name: String) = attempt({ taskStore.saveGroup(ScriptPackageGroup(UUID.randomUUID().toString(), name)) }) {
        // it is the group that saveGroup returns, and each call gets a new random UUID as its id.
        dismissDialog()
        selectGroup(it)
    }

    /** Renames the group. */
    suspend fun renameGroup(groupId: String, name: String) = attempt({ taskStore.renameGroup(ScriptPackageGroup(groupId, name)) }) {
        dismissDialog()
        // The script count is copied from the currently selected group, or 0 when none is
        // selected.
        selectGroup(ScriptPackageGroup(groupId, name, groupsModel.selected?.totalScriptPackages ?: 0))
    }

    /** Validates a new script instance of the task editor, stores it in the selected group and starts it. */
    fun addInstance(instance: ScriptPackageInstance) {
        // Without a selected group the call does nothing.
        val group = groupsModel.selected ?: return
        scope.launch(dispatchers.io) {
            // The success callback is empty, so only failures reach errorPresenter.
            addInstanceUseCase(AddPackageInstanceUseCase.Params(instance, group.id)) { withContext(dispatchers.main) { handleResult(it, errorPresenter) {} } }
        }
    }

    fun retryTask(item: TaskUiModel) {
        scope.launch(dispatchers.io) {
            retryUseCase(RetryTaskUseCase.Params(item.task.id)) { withContext(dispatchers.main) { handleResult(it, errorPresenter) {} } }
        }
    }

    /** The task's browser window was closed. */
    suspend fun clearUserInteraction(job: TaskRow) = clearInteractionUseCase(ClearUserInteractionUseCase.Params(job.id)) {}

    suspend fun startAllCoroutine(instance: ScriptPackageInstance) =
        startAllUseCase(StartIdleTasksUseCase.Params(instance)) { withContext(dispatchers.main) { handleResult(it, errorPresenter) {} } }

    /**
     * The cancels run one after another over a snapshot of allJobs, and their results are ignored.
     */
    suspend fun stopAllCoroutine(instance: ScriptPackageInstance) =
        allJobs.filter { it.belongsTo(instance) && it.isRunning() }.forEach { cancelUseCase(CancelTaskUseCase.Params(it.id)) {} }

    /**
     * Entries come newest first, for example [Idle at t1, Running at t2 "go"] gives ["t2  Running
     * go", "t1  Idle  "], with a new formatter in the default time zone for each entry.
     */
    fun formatHistory(history: List<TaskStatus>): List<String> =
        history.reversed().map { "${SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(it.timestamp))}  ${it.statusName()}  ${it.message.orEmpty()}" }

    fun updateInteractionTasks() {
        // This keeps the tasks whose userInteraction is set, from every script, not just the
        // selected one.
        interactionTasks.value = allJobs.filter { it.userInteraction != null }
    }

    /** Lists the selected script's tasks, each script of it under its own title. */
    fun refreshTaskGroups(instance: ScriptPackageInstance?) {
        // With no selected group only groupsState is reset, and selectedJob and the log pane stay
        // as they are.
        val group = groupsModel.selected ?: return run { groupsState.value = GroupsState.Initial }
        val tasks = if (instance == null) emptyList() else allJobs.filter { it.belongsTo(instance) }
        val old = selectedJob.value
        // The selection survives only if a task with the same id is still present, and it then
        // takes that task's newer copy.
        selectedJob.value = old?.let { tasks.find { it.id == old.id } }
        // The pane is rewritten only when a task was selected before, so streamed log lines stay
        // when nothing was selected.
        if (old != null) logLines.value = selectedJob.value?.let { formatHistory(it.statusHistory) } ?: emptyList()
        // groupBy keeps the sorted order, so each script group sits where its best-sorted task
        // falls, and its tasks stay in comparator order.
        val groups = tasks.sortedWith(compareBy(TaskStatusComparator()) { it.toUiModel() })
            .groupBy { it.scriptInstance }.map { (script, list) -> TaskGroup(script.scriptName(), list.map { it.toUiModel() }) }
        // startAll is offered when any task is Idle, and stopAll when any task is Running.
        groupsState.value = GroupsState.Loaded(
            instance?.definition?.manifest?.title ?: group.name, groups,
            startAll = tasks.any { it.latestStatus is TaskStatus.Idle }, stopAll = tasks.any { it.isRunning() })
    }

    fun getErrorPresenter() = errorPresenter

    fun getInstancesQuery() = instancesQuery

    fun getCancelUseCase() = cancelUseCase

    /**
     * The root instance is compared, so a child script's tasks count toward their main script.
     */
    private fun TaskRow.belongsTo(instance: ScriptPackageInstance) = scriptInstance.getRootInstance() == instance

    private fun TaskRow.isRunning() = latestStatus is TaskStatus.Running

    private fun TaskRow.toUiModel() = TaskUiModel(
        this, latestStatus.message ?: "Task ${id.take(8)}", configuration.entries.joinToString("\n") { "${it.key}: ${it.value}" },
        latestStatus.statusName(), isRunning()
    )

    /**
     * block runs in the caller's context, and its thrown Exception becomes a Failure; only
     * handleResult moves to the main dispatcher.
     */
    private suspend fun <T> attempt(block: suspend () -> T, onSuccess: (T) -> Unit) {
        val result: Result<T, Exception> = try { Result.Success(block()) } catch (e: Exception) { Result.Failure(e) }
        withContext(dispatchers.main) { handleResult(result, errorPresenter, onSuccess) }
    }

    companion object {
        private const val VIEW_CONFIGURATION = "View configuration"
        private const val DELETE = "Delete"

        /** Running tasks sort first, then idle, failed and finished ones. */
        fun getStateOrder(): Map<KClass<out TaskStatus>, Int> = mapOf(
            TaskStatus.Running::class to 0, TaskStatus.Idle::class to 1,
            TaskStatus.Error::class to 2, TaskStatus.Success::class to 3,
        )
    }
}

/**
 * The badge shows the group's script count as text.
 */
private fun List<ScriptPackageGroup>.toItems() = map { GroupedListItem(it, it.id, it.name, badge = it.totalScriptPackages.toString()) }

/** A child script's tasks are listed under its name; the main script's have no title. */
private fun ScriptInstance.scriptName() = (script as? ScriptEntry)?.name

/**
 * As an expression body the when must cover every TaskStatus type, so a new status needs a branch
 * here.
 */
private fun TaskStatus.statusName() = when (this) {
    is TaskStatus.Idle -> "Idle"
    is TaskStatus.Running -> "Running"
    is TaskStatus.Success -> "Success"
    is TaskStatus.Error -> "Error"
}
