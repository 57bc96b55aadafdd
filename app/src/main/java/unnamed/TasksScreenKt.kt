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
fun TasksScreen(scope: CoroutineScope = rememberCoroutineScope(), m: JobListViewModel = remember { KoinJavaComponent.get(JobListViewModel::class.java, null) { parametersOf(scope) } }) {
    // Delegating with "by" reads the State on each access, so this screen recomposes whenever the
    // dialog state changes; remember keeps the same State object across recompositions.
    val dialogState by remember { m.dialogState }
    val uiState by remember { m.uiState }
    val listState by remember { m.listState }
    val groupsState by remember { m.groupsState }


    Column(modifier = Modifier.background(PaletteColors.primaryColor)) {
        Row(modifier = Modifier.fillMaxWidth().weight(1f)) {
            Column(Modifier.width(400.dp)) {
                HeaderGroupedListView(
                    title = "Groups", trailing = { with(TaskActionButtons(m, m.groupsState)) { Content() } }
                )
                (uiState as? ListState.ContentItems)?.let {
                    GroupedListView(
                        model = it.model
                    )
                }
            }
            TaskProgressIndicator()
            Column(Modifier.width(400.dp)) {
                HeaderGroupedListView(
                    title = "Scripts", trailing = {
                        with(SelectTaskButton(
                            m, m.groupsState
                        )) { invoke() }
                    }
                )
                (listState as? ListState.ContentItems)?.let {
                    GroupedListView(model = it.model) {

                        onSelect(m, it)
                    }

                }
            }
            TaskProgressIndicator()
            Box(contentAlignment = Alignment.TopStart) {
                Column(modifier = Modifier.fillMaxSize()) {
                    HeaderGroupedListView(groupsState.title, trailing = { with(StartStopButtons(m, m.groupsState)) { invoke() } })

                    // The list state is created outside the Loaded check so the LazyColumn and the
                    // scrollbar share one state and keep their scroll position across
                    // recompositions.
                    val state = rememberLazyListState()
                    // Weight 1 gives the list all the height left after the header and the fixed
                    // 300 dp log area.
                    Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                        (groupsState as? GroupsState.Loaded)?.let {
                            LazyColumn(state = state) {
                                for (it in it.groups) {
                                    // A group with a null title gets no label item; its tasks are
                                    // still listed.
                                    it.title?.let {
                                        item {
                                            with(TaskLabel(it)) { invoke() }
                                        }
                                    }

                                    items(it.tasks) { task ->
                                        renderItem(task, m)
                                    }
                                }
                            }

                            // The scrollbar follows the list because both use the same state.
                            VerticalScrollbar(
                                rememberScrollbarAdapter(state), Modifier.align(
                                    Alignment.CenterEnd
                                ).fillMaxHeight()
                            )
                        }
                    }

                    Box(modifier = Modifier.fillMaxWidth().height(300.dp), contentAlignment = Alignment.TopStart) {
                        LogOutputView(m.errorsState.value)
                    }

                }
            }
        }
    }

    // The dialog is chosen after the screen body, so it is drawn on top of it. Hidden draws
    // nothing.
    when (val s = dialogState) {
        DialogState.Hidden -> {}
        is DialogState.DismissedState -> AddingTaskGroupDialog(
            { onRefresh(m) },
            { group -> onSearch(m, group) })

        is DialogState.EditingGroup -> EditingTaskGroupDialog(s.name, { onClear(m) }, { onLaunch(m) },
            {
                onQuery(m, it)
            })

        is DialogState.ItemSelected -> TaskEditor(s.group, onSelected = { onTaskClick(m, it) }, onDismiss = { onStop(m) })
        is DialogState.ConfiguringGroup -> ViewConfigurationDialog(s.instance, onDismiss = { onCancel(m) })

        is DialogState.ItemTapped -> ConfirmationDialog(
            title = "Restart Task",
            message = "This task has already finished. Do you want to execute it again?",
            confirmButtonLabel = "Restart",
            cancelButtonLabel = "Cancel",
            onConfirm = { restartTask(m, s) },
            onDismiss = { onDismiss(m) }
        )
    }


    ErrorView(m.stateFlow)

    for(j in m.visibleJobs.value) {
        // A window is opened only for jobs whose browser action is non-null.
        val browserAction = j.userInteraction
        if (browserAction != null) {
            // Keying by job id keeps each window tied to its job, so a change in list order can't
            // move one window's state to another job.
            key(j.id) {
                UserInteractionWindow(
                    action = browserAction,
                    onClose = {
                        onItemAction(m,j)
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
    onChecked: () -> Unit,
    onClickView: () -> Unit,
    onLongClick: () -> Unit
) {
    ListItem(
        content = {
            TaskItemRow(
                item,
                onChecked,
                onClickView,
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
    viewModel: TaskUiModel
) {
    // An empty configuration renders nothing.
    if (viewModel.configuration.isNotEmpty()) {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = viewModel.configuration,
                modifier = Modifier.padding(vertical = 4.dp),
                fontSize = 12.sp
            )
        }
    }
}

private fun onSelect(m: JobListViewModel, it: GroupEntry<*>?) {
    // A null entry is ignored.
    it?.let {
        m.showDetails(it.listItem.value!!)
    }
}

private fun onRefresh(m: JobListViewModel) {
    m.dismissDialog()
}

private fun onSearch(m: JobListViewModel, group: String) {

    // The search runs on the view model's scope with the repository's io context, so it doesn't
    // block the UI thread and isn't tied to this click.
    m.scope.launch(m.repository.io) {
        m.searchJobs(group)
    }
}

private fun onClear(m: JobListViewModel) {
    m.dismissDialog()
}

private fun onLaunch(m: JobListViewModel) {
    // Nothing is launched when no group is selected.
    m.jobActions.selected?.let {
        m.deleteGroup(it)
    }

}

private fun onQuery(m: JobListViewModel, it: String) {
    // The query is dropped unless there is a selected group and it has an id.
    m.jobActions.selected?.let { group ->
        group.id?.let {
            g ->
            m.scope.launch(m.repository.io) {
                m.queryGroup(g, it)
            }
        }
    }
}

private fun onTaskClick(m: JobListViewModel, k: ScriptPackageInstance) {
    m.onItemAction(k)
}

private fun onStop(m: JobListViewModel) {
    m.dismissDialog()
}

private fun onCancel(m: JobListViewModel) {
    m.dismissDialog()
}

private fun restartTask(m: JobListViewModel, s: DialogState.ItemTapped) {
    // The task comes from the dialog state passed in, so closing the dialog first doesn't lose it.
    val task = s.task
    m.dismissDialog()
    m.runTask(task)
}

private fun onDismiss(m: JobListViewModel) {
    m.dismissDialog()
}

private fun onItemAction(m: JobListViewModel, j: TaskRow) {
    m.scope.launch(m.repository.io) {
        m.runItem(j)
    }
}
