package unnamed.tasks

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.stopKoin
import unnamed.*
import unnamed.TasksScreenState.DialogState
import unnamed.TasksScreenState.GroupsState
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs

/** Creates a group, adds a task through the editor's hand-over, runs it to its end, restarts and stops it. */
class JobListViewModelTest {
    private val fixture = TaskFixture()
    private val scope = CoroutineScope(SupervisorJob())
    private val vm = fixture.viewModel(scope)

    private fun tasks() = (vm.groupsState.value as? GroupsState.Loaded)?.groups.orEmpty().flatMap { it.tasks }

    @AfterTest
    fun stop() {
        scope.cancel()
        stopKoin()
    }

    @Test
    fun `group, task, run, restart, stop, history and restore`() {
        GateScript.gate = CompletableDeferred()
        runBlocking { vm.createGroup("Shop") }
        eventually { vm.groupsModel.entriesState.value.any { it.listItem.title == "Shop" } && vm.groupsModel.selected != null }
        vm.addInstance(fixture.instance)
        eventually { vm.instancesModel.entriesState.value.isNotEmpty() }
        vm.selectInstance(fixture.instance)
        eventually { tasks().singleOrNull()?.status == "Running" }
        assertEquals(true, vm.groupsState.value.stopAllEnabled)

        GateScript.gate.complete(Unit)
        eventually { tasks().singleOrNull()?.status == "Success" }
        // ▶ on a finished task asks first; the confirmation restarts it.
        TaskStartAction(vm, tasks().single())()
        val restart = assertIs<DialogState.RestartingTask>(vm.dialogState.value)
        GateScript.gate = CompletableDeferred()
        vm.retryTask(restart.item)
        eventually { tasks().single().status == "Running" }
        // ■ on a running task stops it.
        TaskStopAction(vm, tasks().single())()
        eventually { tasks().single().status == "Idle" }

        TaskSelectAction(vm, tasks().single())()
        assertEquals(listOf("Running", "Success", "Running", "Idle"), vm.logLines.value.map { it.split("  ")[1] })

        // After a restart of the program the finished task is read back from the user's realm.
        fun restored() = TaskStore(fixture.koin.get(), fixture.koin.get(), fixture.koin.get(), fixture.koin.get())
            .run { runBlocking { observeGroups().first() }; stateFlow.value.single() }
        eventually { restored().statusHistory.size == 4 }
        assertEquals(listOf("Stopped", null, "Finished", null), restored().statusHistory.map { it.message })
        // Its enum value comes back through the script's definition, so Restart can build its configuration.
        assertEquals(Pace.Quick, restored().configuration["pace"])
    }
}
