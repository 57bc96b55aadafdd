package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import unnamed.TasksScreenState.GroupsState

class StartStopButtons(private val viewModel: JobListViewModel, private val state: MutableState<GroupsState>) {
    /**
     * Does nothing when no script is selected. The work runs on dispatchers.io, so the click returns
     * before any task starts.
     */
    private fun JobListViewModel.startAll() {
        instancesModel.selected?.also { instance ->
            scope.launch(dispatchers.io) {
                startAllCoroutine(instance)
            }
        }
    }

    /**
     * Same rule as startAll: with no selected script, nothing is stopped.
     */
    private fun JobListViewModel.stopAll() {
        instancesModel.selected?.also { instance ->
            scope.launch(dispatchers.io) {
                stopAllCoroutine(instance)
            }
        }
    }

    @Composable
    operator fun RowScope.invoke() {
        PositiveButton("icons/ic_play.svg", "Start all tasks", "Start all",
            state.value.startAllEnabled) { with(viewModel) { startAll() } }
        Spacer(Modifier.width(20.dp))
        SecondaryButton("icons/ic_cancel.svg", "Stop all tasks", "Stop all",
            state.value.stopAllEnabled) { with(viewModel) { stopAll() } }
    }
}
