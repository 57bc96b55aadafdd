/*
 * Registers two components per TaskRow scope: a component provider and a user interaction
 * component. The provider bundles the logger, license, notification, preference, launcher and user
 * interaction components into one ComponentProviderImpl. It hands the root script's manifest name
 * to the logger lookup and the manifest itself to the preference lookup as Koin parameters. Both
 * factories throw a RuntimeException when the scope holds no TaskRow.
 */
package unnamed

import com.ellarix.sdk.component.ComponentProvider
import com.ellarix.sdk.component.userinteraction.UserInteractionComponent
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

object TaskComponentModule {

    @JvmStatic
    val module: Module = module {
        registerComponents(this)
    }

    /**
     * Wraps only the manifest name as the single parameter for the logger lookup.
     */
    private fun ScriptManifest.loggerScopeParams(): ParametersHolder {
        return parametersOf(
            this.name
        )
    }

    private fun ScriptManifest.preferenceScopeParams(): ParametersHolder {
        return parametersOf(
            this
        )
    }

    private fun Scope.createComponentProvider(params: ParametersHolder): ComponentProvider {
        val task = this.getOrNull<TaskRow>()
            ?: throw RuntimeException("Task is required")
        // The manifest comes from the root instance of the task's script instance, not from the Task itself.
        val manifest = task.scriptInstance.getRootInstance().definition.manifest
        // The parameter lambdas give the resolved definitions values they can read. The license,
        // notification, launcher and user interaction lookups pass none.
        return ComponentProviderImpl(
            logger = this.get(parameters = { manifest.loggerScopeParams() }),
            license = this.get(),
            notification = this.get(),
            preference = this.get(parameters = { manifest.preferenceScopeParams() }),
            scriptLauncher = this.get(),
            userInteraction = this.get(),
        )
    }

    private fun Scope.createUserInteractionComponent(params: ParametersHolder): UserInteractionComponent {
        val tasks = this.get<TaskRepository>()
        // Throws when the scope holds no TaskRow.
        val taskId = this.getOrNull<TaskRow>()?.id
            ?: throw RuntimeException("Task is required")

        return UserInteractionImpl(
            tasks,
            taskId,
            this.get()
        )
    }

    /**
     * Both definitions are cached for the life of one TaskRow scope, so each task builds its
     * provider and user interaction component once.
     */
    private fun registerComponents(definition: Module) {
        definition.scope<TaskRow> {
            scoped {
                createComponentProvider(it)
            }

            scoped {
                createUserInteractionComponent(it)
            }
        }

    }
}
