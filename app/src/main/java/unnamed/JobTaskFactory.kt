package unnamed

import java.util.UUID
import kotlinx.coroutines.Job
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.TypeQualifier

internal object JobTaskFactory: KoinComponent {
    /**
     * Without an id, each call gets a random UUID as task id.
     */
    fun create(
        id: String = UUID.randomUUID().toString(),
        scriptInstance: ScriptInstance,
        configuration: Map<String, Any>,
        history: List<TaskStatus> = emptyList(),
        userInteraction: BrowserAction? = null,
        job: Job? = null    ) : JobTask {
        val task = JobTask(
            id = id,
            scriptInstance = scriptInstance,
            configuration = configuration,
            statusHistory = history,
            userInteraction = userInteraction,
            job = job
        )



        // The script instance is registered first so the task's entry has an entry to link to.
        val scriptScope = getKoin().getOrCreateScope(scriptInstance.id, TypeQualifier(ScriptInstance::class), scriptInstance)
        // the task's entry is linked to the entry of its script instance
        getKoin().getOrCreateScope(task.id, TypeQualifier(TaskRow::class), task)
            .linkTo(scriptScope)


        return task
    }
}
