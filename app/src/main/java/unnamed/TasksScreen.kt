/*
 * Lays out the task screen as three side-by-side panes on the primary palette color: a 400dp group
 * list, a 400dp script list, and a pane that fills the rest with the loaded groups' tasks above a
 * 300dp log view. Every pane reads State values from one JobListViewModel, so a new value from the
 * view model recomposes the screen. Dialogs, the error view and one user interaction window for
 * each job with a pending interaction are emitted after the layout. The private helpers below turn
 * callbacks into view model calls, and group creation, renaming and closing an interaction are
 * launched on the view model's scope with its io dispatcher.
 */
package unnamed

import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollbarAdapter
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import unnamed.TasksScreenState.DialogState
import unnamed.TasksScreenState.GroupsState
import unnamed.TasksScreenState.ListState

// The view model is resolved once, with the coroutine scope handed over as its parameter.
@Composable
fun TasksScreen(scope: CoroutineScope = rememberCoroutineScope(), viewModel: JobListViewModel = remember { KoinJavaComponent.get(JobListViewModel::class.java, null) { parametersOf(scope) } }) {
    // remember caches only the State objects, not their values; reading through the delegates
    // still tracks changes, so a new value set by the view model recomposes this screen.
    val dialogState by remember { viewModel.dialogState }
    val groupListState by remember { viewModel.groupListState }
    val listState by remember { viewModel.listState }
    val groupsState by remember { viewModel.groupsState }


    Column(modifier = Modifier.background(PaletteColors.primaryColor)) {
        // weight(1f) gives the row all the height the outer column has left.
        Row(modifier = Modifier.fillMaxWidth().weight(1f)) {
            Column(Modifier.width(400.dp)) {
                GroupedListHeader(
                    title = "Groups", trailing = { with(TaskGroupButtons(viewModel, viewModel.groupsState)) { Content() } }
                )
                (groupListState as? ListState.ContentItems)?.let {
                    // The group list appears only for ContentItems; any other list state leaves
                    // the pane empty under its header.
                    GroupedListView(
                        model = it.model
                    )
                }
            }
            ColumnDivider()
            Column(Modifier.width(400.dp)) {
                GroupedListHeader(
                    title = "Scripts", trailing = {
                        with(CreateTaskButton(
                            viewModel, viewModel.groupsState
                        )) { invoke() }
                    }
                )
                (listState as? ListState.ContentItems)?.let {
                    // Each selection goes through onSelect, which ignores a null entry.
                    GroupedListView(model = it.model) {

                        onSelect(viewModel, it)
                    }

                }
            }
            ColumnDivider()
            Box(contentAlignment = Alignment.TopStart) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // The header title comes from groupsState, so it is shown whether or not the
                    // groups have loaded.
                    GroupedListHeader(groupsState.title, trailing = { with(StartStopButtons(viewModel, viewModel.groupsState)) { invoke() } })

                    // The list state is remembered outside the Loaded check, so the scroll
                    // position survives while groupsState briefly leaves Loaded.
                    val state = rememberLazyListState()
                    Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                        (groupsState as? GroupsState.Loaded)?.let {
                            LazyColumn(state = state) {
                                // Groups become one flat lazy list: an optional title item and
                                // then one item per task, so a group with a null title adds only
                                // its tasks.
                                for (group in it.groups) {
                                    group.title?.let {
                                        item {
                                            with(TaskLabel(it)) { invoke() }
                                        }
                                    }

                                    items(group.tasks) { task ->
                                        renderItem(task, viewModel)
                                    }
                                }
                            }

                            // The scrollbar shares the list's state, so it follows the same scroll
                            // position along the box's right edge.
                            VerticalScrollbar(
                                rememberScrollbarAdapter(state), Modifier.align(
                                    Alignment.CenterEnd
                                ).fillMaxHeight()
                            )
                        }
                    }

                    // The log box has a fixed 300dp height, and the weighted box above takes
                    // whatever height remains.
                    Box(modifier = Modifier.fillMaxWidth().height(300.dp), contentAlignment = Alignment.TopStart) {
                        // Reading logLines.value here makes new log lines recompose this box.
                        LogOutputView(viewModel.logLines.value)
                    }

                }
            }
        }
    }

    // At most one dialog shows at a time, picked by the dialog state; Hidden emits nothing.
    when (val s = dialogState) {
        DialogState.Hidden -> {}
        is DialogState.CreatingGroup -> AddingTaskGroupDialog(
            { onCreateGroupDismissed(viewModel) },
            { name -> createGroup(viewModel, name) })

        is DialogState.EditingGroup -> EditingTaskGroupDialog(s.name, { onEditGroupDismissed(viewModel) }, { deleteSelectedGroup(viewModel) },
            {
                renameSelectedGroup(viewModel, it)
            })

        is DialogState.AddingTask -> TaskEditor(s.group, onCreated = { addPackageInstance(viewModel, it) }, onDismiss = { onTaskEditorDismissed(viewModel) })
        is DialogState.ViewingConfiguration -> ViewConfigurationDialog(s.instance, onDismiss = { onConfigurationDismissed(viewModel) })

        is DialogState.RestartingTask -> ConfirmationDialog(
            title = "Restart Task",
            message = "This task has already finished. Do you want to execute it again?",
            confirmButtonLabel = "Restart",
            cancelButtonLabel = "Cancel",
            onConfirm = { restartTask(viewModel, s) },
            onDismiss = { onRestartDismissed(viewModel) }
        )
    }


    ErrorView(viewModel.errorState)

    // Only jobs whose userInteraction is non-null get a window.
    for(job in viewModel.interactionTasks.value) {
        val browserAction = job.userInteraction
        if (browserAction != null) {
            // key(job.id) ties each window to its job, so adding or removing other jobs does not
            // reset an open window.
            key(job.id) {
                UserInteractionWindow(
                    action = browserAction,
                    onClose = {
                        onUserInteractionClosed(viewModel,job)
                    }

                )
            }
        }
    }
}

@Composable
internal fun TaskItem(
    item: TaskUiModel,
    selected: Boolean,
    onStop: () -> Unit,
    onStart: () -> Unit,
    onLongClick: () -> Unit
) {
    // A plain click does nothing; only a long click reaches the caller, while start and stop go to
    // the row's own controls.
    ListItem(
        content = {
            TaskItemRow(
                item,
                onStop,
                onStart,
                selected
            ).Content()
        },
        selected = selected,

        onLongClick = { onLongClick() },
        onClick = {}
    )

}

@Composable
internal fun TaskConfigurationView(
    task: TaskUiModel
) {
    // An empty configuration renders nothing; otherwise the zero-width spacer only makes the row
    // at least 12dp tall.
    if (task.configuration.isNotEmpty()) {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = task.configuration,
                modifier = Modifier.padding(vertical = 4.dp),
                fontSize = 12.sp
            )
        }
    }
}

private fun onSelect(viewModel: JobListViewModel, it: GroupedListEntry<*>?) {
    it?.let {
        // The !! operator throws if a non-null entry's listItem value is null.
        viewModel.showDetails(it.listItem.value!!)
    }
}

private fun onCreateGroupDismissed(viewModel: JobListViewModel) {
    viewModel.dismissDialog()
}

private fun createGroup(viewModel: JobListViewModel, name: String) {

    // The group is created on the view model's scope with the dispatchers' io context, so it doesn't
    // block the UI thread and isn't tied to this click.
    viewModel.scope.launch(viewModel.dispatchers.io) {
        viewModel.createGroup(name)
    }
}

private fun onEditGroupDismissed(viewModel: JobListViewModel) {
    viewModel.dismissDialog()
}

private fun deleteSelectedGroup(viewModel: JobListViewModel) {
    // Nothing is deleted when no group is selected.
    viewModel.groupsModel.selected?.let {
        // The deletion is called directly, unlike renaming, which is launched on the io
        // dispatcher.
        viewModel.deleteGroup(it)
    }

}

private fun renameSelectedGroup(viewModel: JobListViewModel, name: String) {
    // The rename is dropped unless there is a selected group and it has an id.
    viewModel.groupsModel.selected?.let { group ->
        group.id?.let {
            groupId ->
            viewModel.scope.launch(viewModel.dispatchers.io) {
                viewModel.renameGroup(groupId, name)
            }
        }
    }
}

private fun addPackageInstance(viewModel: JobListViewModel, instance: ScriptPackageInstance) {
    viewModel.addInstance(instance)
}

private fun onTaskEditorDismissed(viewModel: JobListViewModel) {
    viewModel.dismissDialog()
}

private fun onConfigurationDismissed(viewModel: JobListViewModel) {
    viewModel.dismissDialog()
}

private fun restartTask(viewModel: JobListViewModel, s: DialogState.RestartingTask) {
    // The item is taken from the captured dialog state s, so dismissing the dialog first does not
    // lose it; the dialog closes before the retry starts.
    val task = s.item
    viewModel.dismissDialog()
    viewModel.retryTask(task)
}

private fun onRestartDismissed(viewModel: JobListViewModel) {
    viewModel.dismissDialog()
}

private fun onUserInteractionClosed(viewModel: JobListViewModel, task: TaskRow) {
    viewModel.scope.launch(viewModel.dispatchers.io) {
        // Clearing runs off the UI thread; while the job's userInteraction stays non-null its
        // window keeps being composed.
        viewModel.clearUserInteraction(task)
    }
}
