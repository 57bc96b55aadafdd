package unnamed

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/** The data layer: realms, repositories and stores. */
object DataModule {
    val module: Module = module {
        single { RealmSettings() }
        single { RealmProvider(get(), get()) }
        single { RealmManager(get(), get()) }
        single { AccountGroupRepository(get()) }
        single { ProxyLocalDataSource(get()) }
        single { BillingProfileLocalDataSource(get()) }
        single { RealmDatasetRepository(get()) }
        single { KeyValueMapper(get(), get(), get(), get()) }
        single<ProxyRepository> { ProxyRepositoryImpl(get(), get()) }
        single { DatasetRepositoryImpl(get(), get()) } bind DatasetRepository::class
        single { ScriptPreferenceStore(get()) }
        single<PreferenceDataStore> { PreferenceDataStoreImpl(get(), get()) }
        single { ScriptPackageLocalStore(get(), get()) }
        single { UserFlagStore(get(), get()) }
        single<AuthTokenStore> { AuthTokenRepository(get()) }
        single<TaskRepository> { TaskStore(get(), get(), get(), get()) }
        factory { ProxyListReader() }
        factory { ImportSettings() }
        single { CsvFileWriter() }
        single<ActionHandler> { CsvActionWriter(get(), get()) }
    }
}
