package unnamed

import com.ellarix.sdk.component.logger.repository.LoggerRepository
import com.ellarix.sdk.component.script.ScriptLauncherComponent
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

object ScriptComponentModule {
    @JvmStatic
    val module: Module = module {
        // The script packages' own classes, shared by every package.
        single { EncryptedJarReader() }
        single { ConfigurationResolver() }
        single { ScriptManager(get(), get(), get()) }
        single { LoggerRepository() }
        single { ScriptExecutor(get(), inject()) }
        single { ScriptMapper(get(), get()) }
        single { ScriptPackageLoader(get(), get(), get()) }
        single<PackageRepository> { ScriptPackageRepository(get(), get(), get(), get()) }
        registerComponents(this)
    }

    /**
     * Builds the launcher for one ScriptInstance scope, wiring launch persistence and
     * argument access to that script instance.
     */
    private fun Scope.createScriptLauncherComponent(params: ParametersHolder): ScriptLauncherComponent {
        val scriptInstance = this.getOrNull<ScriptInstance>()
        val executor = this.get<ScriptExecutor>()
        // Any other scope instance type aborts creation rather than yielding a launcher without a
        // script instance.
        if (scriptInstance == null) {
            throw RuntimeException("ScriptInstance is required")
        }
        val taskRepository = this.get<TaskRepository>()


        return ScriptLauncherImpl(
            executor,
            scriptInstance,
            taskRepository
        )
    }


    private fun registerComponents(definition: Module) {
        // This launcher resolves only in scopes whose instance is a ScriptInstance.
        definition.scope<ScriptInstance> {

            scoped {
                createScriptLauncherComponent(it)
            }


        }

    }
}
