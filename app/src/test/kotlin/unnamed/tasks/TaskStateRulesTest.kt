/*
 * Drives TaskManager directly against the fixture's TaskStore, with no view model, and checks the
 * statuses a single task takes. start builds a fresh main script and gate, records the script as
 * the fixture's main so the package repository can return it, and enqueues it. Each test then
 * completes, fails, cancels or retries the task through the gate and the manager.
 */
package unnamed.tasks

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.koin.core.context.stopKoin
import unnamed.*
import java.time.Instant
import java.util.UUID
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs

/** How the task manager moves a task between Idle, Running, Success and Error. */
class TaskStateRulesTest {
    private val fixture = TaskFixture()
    /**
     * Store and manager are Koin singletons of the same context, so the manager's status changes
     * show up in store.stateFlow.
     */
    private val store = fixture.koin.get<TaskRepository>()
    private val manager = fixture.koin.get<TaskManager>()

    /**
     * single throws unless exactly one task exists, so it also checks that no duplicate was
     * created.
     */
    private fun task() = store.stateFlow.value.single()

    private fun start() {
        GateScript.gate = CompletableDeferred()
        fixture.main = ScriptRegistrar.createMainScript(UUID.randomUUID().toString(), fixture.instance.definition.mainScript,
            emptyMap(), Instant.now(), fixture.instance)
        runBlocking { manager.enqueue(fixture.main) }
        eventually { task().statusHistory.isNotEmpty() } // an empty history also reads as Running
    }

    @AfterTest
    fun stop() {
        stopKoin()
    }

    @Test
    fun `a failing script ends in Error with its message`() {
        start()
        eventually { task().latestStatus is TaskStatus.Running }
        GateScript.gate.completeExceptionally(IllegalStateException("sold out"))
        eventually { task().latestStatus !is TaskStatus.Running }
        assertIs<TaskStatus.Error>(task().latestStatus)
        assertEquals("sold out", task().latestStatus.message)
    }

    @Test
    fun `a running task is not started twice, and start all restarts only stopped tasks`() {
        start()
        eventually { task().latestStatus is TaskStatus.Running }
        runBlocking { manager.retryTask(task().id) }
        // Retrying a running task adds no status, so the history still holds only the first
        // Running.
        assertEquals(1, task().statusHistory.size)

        runBlocking { manager.cancelTask(task().id) }
        eventually { task().latestStatus is TaskStatus.Idle }
        runBlocking { StartIdleTasksUseCase(manager, store).doWork(StartIdleTasksUseCase.Params(fixture.instance)) }
        eventually { task().latestStatus is TaskStatus.Running }
        GateScript.gate.complete(Unit)
        eventually { task().latestStatus is TaskStatus.Success }
        // With the task in Success, start all leaves it there; only Idle tasks are restarted.
        runBlocking { StartIdleTasksUseCase(manager, store).doWork(StartIdleTasksUseCase.Params(fixture.instance)) }
        assertIs<TaskStatus.Success>(task().latestStatus)
    }
}
