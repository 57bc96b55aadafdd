package unnamed

import java.util.UUID
import kotlinx.coroutines.Job

internal object JobTaskFactory: ScriptRegistryProvider {
    /**
     * Without a name, each call gets a random UUID as task id.
     */
    fun create(
        name: String = UUID.randomUUID().toString(),
        queryRequest: QueryRequest,
        options: Map<String, Any>,
        history: List<ProxySource> = emptyList(),
        userInteraction: BrowserAction? = null,
        job: Job? = null    ) : JobTask {
        val task = JobTask(
            id = name,
            scriptInstance = queryRequest,
            configuration = options,
            statusHistory = history,
            userInteraction = userInteraction,
            job = job
        )



        // The script instance is registered first so the task's entry has an entry to link to.
        val scriptEntry = ScriptRegistryProvider.registry().register(queryRequest.id, ClassQualifier(QueryRequest::class), queryRequest)
        // the task's entry is linked to the entry of its script instance
        ScriptRegistryProvider.registry().register(task.id, ClassQualifier(TaskRow::class), task)
            .linkTo(scriptEntry)


        return task
    }
}
