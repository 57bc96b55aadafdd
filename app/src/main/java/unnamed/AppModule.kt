/*
 * Registers with Koin how each UI-facing object is built; every entry is a factory, so each lookup
 * builds a new instance.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.dsl.module

/** The windows' and screens' view models and presenters; each gets the composition's scope. */
object AppModule {
    /**
     * Values in a lambda's parentheses come from the parameters passed at lookup, matched in
     * order, so a caller must pass the scope first and then the group, script, instance or action;
     * each get() resolves a remaining constructor argument by type from the Koin graph.
     */
    val module: Module = module {
        // As a factory, every view model that asks for an ErrorPresenter gets its own.
        factory { ErrorPresenter() }
        factory { (scope: CoroutineScope) -> BootstrapViewModel(scope, get(), get(), get(), get()) }
        factory { (scope: CoroutineScope) -> MainScreenPresenter(scope) }
        factory { (scope: CoroutineScope) -> AuthenticationViewModel(scope, get(), get()) }
        factory { (scope: CoroutineScope) -> ProfileViewModel(scope, get(), get()) }
        factory { (scope: CoroutineScope) -> JobListViewModel(scope, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        factory { (scope: CoroutineScope) -> ProxyViewModel(scope, get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        factory { (scope: CoroutineScope) -> DatasetsViewModel(scope, get(), get(), get(), get(), get(), get(), get(), get()) }
        factory { (scope: CoroutineScope) -> ApplicationSettingsViewModel(scope, get(), get(), get(), get(), get()) }
        factory { (scope: CoroutineScope, group: ScriptPackageGroup) -> TaskEditorViewModel(scope, group, get(), get(), get(), get(), get(), get()) }
        factory { (scope: CoroutineScope, script: ScriptPackage) -> ConfigurationFormViewModel(scope, script, get(), get(), get(), get(), get(), get(), get()) }
        factory { (scope: CoroutineScope, instance: ScriptPackageInstance) -> PackageConfigurationViewModel(scope, instance) }
        factory { (scope: CoroutineScope, action: Action) -> ImportFileDialogState(scope, action, get(), get()) }
    }
}
