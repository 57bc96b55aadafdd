package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/** The use cases the view models run. */
object CoreModule {
    val coreModule: Module = module {
        factory { ProxyGroupsFlowUseCase(get()) }
        factory { CreateProxyGroupUseCase(get()) }
        factory { NamedProxyGroupUseCase(get()) }
        factory { ValidatedProxyGroupUseCase(get()) }
        factory { ProxiesByGroupFlowUseCase(get()) }
        factory { ProxyUseCase(get()) }
        factory { DeleteProxyGroupUseCase(get()) }
        factory { ImportProxiesUseCase(get(), get()) }
        factory { ScriptSourceRepo(get()) }
        factory { CatalogRepo(get()) }
        factory { DatasetRepo(get()) }
        factory { ScriptRepo(get()) }
        factory { CatalogSource(get()) }
        factory { FileRepo(get()) }
        factory { ResolveDependencyUseCase(get()) }
        factory { GetSnapshotUseCase(get()) }
        factory { ObserveDependenciesUseCase(get()) }
        factory { ClearIfNeeded(get()) }
        factory { LoadTasksQuery(get()) }
        factory { CancelTaskUseCase(get()) }
        factory { RetryTaskUseCase(get()) }
        factory { SyncScriptUseCase(get(), get()) }
        factory { RefreshTasksUseCase(get(), get()) }
        factory { RemoveTaskUseCase(get()) }
        factory { LoggingEventsFlowUseCase(get()) }
    }
}
