package unnamed

/** State of the Tasks screen: the open dialog, the two list columns and the task pane. */
object TasksScreenState {
    sealed class DialogState {
        data object Hidden : DialogState()
        /** The "Creating group" dialog. */
        data object CreatingGroup : DialogState()
        data class EditingGroup(val name: String) : DialogState()
        /** The task editor for a group. */
        data class AddingTask(val group: ScriptPackageGroup) : DialogState()
        data class ViewingConfiguration(val instance: ScriptPackageInstance) : DialogState()
        /** The "Restart Task" confirmation. */
        data class RestartingTask(val item: TaskUiModel) : DialogState()
    }

    sealed class ListState {
        data object ContentEmpty : ListState()
        class ContentItems(val model: GroupedListModel<*>) : ListState()
    }

    class TaskGroup(val title: String?, val tasks: List<TaskUiModel>)

    sealed class GroupsState(
        val title: String,
        val enabled: Boolean,
        val createTaskEnabled: Boolean = enabled,
        val startAllEnabled: Boolean = false,
        val stopAllEnabled: Boolean = false,
    ) {
        /** No group selected. */
        data object Initial : GroupsState("", false)
        /** A group is selected but has no scripts. */
        data object NoScripts : GroupsState("", true)
        /** A group is selected; with a script selected its tasks are listed. */
        class Loaded(title: String, val groups: List<TaskGroup>, startAll: Boolean = false, stopAll: Boolean = false) :
            GroupsState(title, true, true, startAll, stopAll)
    }
}
