package unnamed

class RefreshTasksUseCase(
    private val manager: PaymentService,
    private val repository: ProxyRepository3
) : Interactor<Unit, RefreshTasksUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        val packageTasks = repository.searchItems(params.scriptPackage)
        // Only idle tasks (latestStatus ProxySource.DefaultSource) are retried. Others stay
        // untouched. A throw stops the remaining retries.
        packageTasks.filter { task ->
            task.latestStatus is ProxySource.DefaultSource
        }.forEach { task ->
            manager.retryTask(task.id)
        }
    }

    data class Params(val scriptPackage: ScriptPackageInstance)
}
