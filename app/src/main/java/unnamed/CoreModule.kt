package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/** The use cases the view models run. */
object CoreModule {
    val coreModule: Module = module {
        factory { ProxyGroupsFlowUseCase(get()) }
        factory { CreateProxyGroupUseCase(get()) }
        factory { RenameProxyGroupUseCase(get()) }
        factory { DeleteProxyGroupUseCase(get()) }
        factory { ProxiesByGroupFlowUseCase(get()) }
        factory { AddProxyUseCase(get()) }
        factory { ClearProxyGroupUseCase(get()) }
        factory { ImportProxiesUseCase(get(), get()) }
        factory { ObserveDatasetGroupsUseCase(get()) }
        factory { ObserveDatasetEntriesUseCase(get()) }
        factory { RenameDatasetGroupUseCase(get()) }
        factory { DeleteDatasetGroupUseCase(get()) }
        factory { DeleteDatasetEntryUseCase(get()) }
        factory { ImportDatasetEntriesUseCase(get()) }
        factory { DeleteTaskGroupUseCase(get()) }
        factory { ObserveTasksUseCase(get()) }
        factory { ObserveGroupsUseCase(get()) }
        factory { DeletePackageInstanceUseCase(get()) }
        factory { LoadGroupInstancesQuery(get()) }
        factory { CancelTaskUseCase(get()) }
        factory { RetryTaskUseCase(get()) }
        factory { AddPackageInstanceUseCase(get(), get()) }
        factory { StartIdleTasksUseCase(get(), get()) }
        factory { ClearUserInteractionUseCase(get()) }
        factory { LoggingEventsFlowUseCase(get()) }
    }
}
