/*
 * Renders a secondary-colored button whose click asks the view model to open the add-task dialog
 * for the currently selected group. Its enabled flag is read from the shared GroupsState, while a
 * click writes DialogState.AddingTask into the view model's dialogState.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import unnamed.TasksScreenState.DialogState
import unnamed.TasksScreenState.GroupsState

class CreateTaskButton(
    private val viewModel: JobListViewModel,
    private val state: MutableState<GroupsState>
) {
    private fun JobListViewModel.openTaskEditor() {
        groupsModel.selected?.also {
            // The group selected at click time is the one passed into AddingTask.
            dialogState.value = DialogState.AddingTask(it)
        }
    }

    @Composable
    operator fun RowScope.invoke() {
        // Enablement follows the screen state, not the group selection, so a click with nothing selected
        // is ignored by openTaskEditor.
        Button(
            onClick = { with(viewModel) { openTaskEditor() } },
            enabled = state.value.createTaskEnabled,
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = MaterialTheme.colors.secondary,
                contentColor = contentColorFor(MaterialTheme.colors.secondary)
            ),
            content = TaskIcons.getCreateTaskIcon()
        )
    }
}
