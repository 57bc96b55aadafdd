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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class TaskActionButtons(
    private val viewModel: JobListViewModel,
    private val state: MutableState<ErrorState>,
) {
    @Composable
    fun RowScope.Content() {

        // Sets the view state back to Initial. This button is always enabled.
        Button(
            modifier = Modifier,
            onClick = { resetState(viewModel) },
            content = TaskIcons.addTaskGroupIcon,
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = MaterialTheme.colors.secondary,
                contentColor = contentColorFor(
                    MaterialTheme.colors.secondary
                )
            )
        )

        Spacer(modifier = Modifier.width(10.dp))

        // Reading state.value during composition makes this button recompose whenever the enabled
        // flag changes.
        Button(
            onClick = { openTask(viewModel) },
            modifier = Modifier,
            content = TaskIcons.editTaskGroupIcon,
            enabled = state.value.enabled,
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
        )
    }

    private fun resetState(m: JobListViewModel) {
        m.viewState.value = TaskViewState.Initial
    }

    private fun openTask(m: JobListViewModel) {
        // Does nothing if no group is selected.
        m.jobActions.selectedGroup?.let { m.showEditor(it) }
    }

}
