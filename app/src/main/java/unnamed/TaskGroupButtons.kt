/*
 * Draws the two buttons of the Groups header. One opens the create-group dialog and the other
 * opens the editor for the selected group. Both act only through the JobListViewModel: creating
 * sets its dialogState, and editing calls showEditor with groupsModel.selected. The edit button's
 * enabled flag comes from the GroupsState that is passed in.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import unnamed.TasksScreenState.DialogState
import unnamed.TasksScreenState.GroupsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The class only reads state, for the edit button's enabled flag.
 */
internal class TaskGroupButtons(
    private val viewModel: JobListViewModel,
    private val state: MutableState<GroupsState>,
) {
    /**
     * This is an extension of RowScope, so it must be called inside a Row, as with(...) {
     * Content() } does.
     */
    @Composable
    fun RowScope.Content() {

        // Opens the "Creating group" dialog. This button is always enabled.
        Button(
            modifier = Modifier,
            onClick = { openCreateGroupDialog(viewModel) },
            content = TaskIcons.getAddTaskGroupIcon(),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = MaterialTheme.colors.secondary,
                contentColor = contentColorFor(
                    MaterialTheme.colors.secondary
                )
            )
        )

        // Fixed 10 dp gap between the two buttons.
        Spacer(modifier = Modifier.width(10.dp))

        // Reading state.value during composition makes this button recompose whenever the enabled
        // flag changes.
        Button(
            onClick = { openEditGroupDialog(viewModel) },
            modifier = Modifier,
            content = TaskIcons.getEditTaskGroupIcon(),
            enabled = state.value.enabled,
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
        )
    }

    private fun openCreateGroupDialog(viewModel: JobListViewModel) {
        // Setting dialogState is all it takes, because the screen's dialog switch shows the
        // matching dialog for the new value.
        viewModel.dialogState.value = DialogState.CreatingGroup
    }

    private fun openEditGroupDialog(viewModel: JobListViewModel) {
        // Does nothing if no group is selected.
        viewModel.groupsModel.selected?.let { viewModel.showEditor(it) }
    }

}
