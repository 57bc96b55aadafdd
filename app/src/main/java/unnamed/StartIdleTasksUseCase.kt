package unnamed

class StartIdleTasksUseCase(
    private val manager: TaskManager,
    private val repository: TaskRepository
) : Interactor<Unit, StartIdleTasksUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        val packageTasks = repository.tasksOfPackage(params.scriptPackage)
        // Only idle tasks (latestStatus TaskStatus.Idle) are retried. Others stay
        // untouched. A throw stops the remaining retries.
        packageTasks.filter { task ->
            task.latestStatus is TaskStatus.Idle
        }.forEach { task ->
            manager.retryTask(task.id)
        }
    }

    data class Params(val scriptPackage: ScriptPackageInstance)
}
