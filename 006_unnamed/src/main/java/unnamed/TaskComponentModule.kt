package unnamed

import com.ellarix.sdk.component.ComponentProvider
import com.ellarix.sdk.component.userinteraction.UserInteractionComponent

object TaskComponentModule {

    @JvmStatic
    val module: Definition = ModuleFactory.create(concurrent = false) {
        registerComponents(this)
    }

    /**
     * Logger resolution is parameterised by the manifest name only.
     */
    private fun ScriptManifest.loggerScopeParams(): DiParams {
        return scopeParamValue(
            this.name
        )
    }

    /**
     * Preference resolution is parameterised by the whole manifest.
     */
    private fun ScriptManifest.preferenceScopeParams(): DiParams {
        return scopeParamValue(
            this
        )
    }

    private fun DiScope.createComponentProvider(params: DiParams): ComponentProvider {
        val task = this.instance as? Task
            ?: throw RuntimeException("Task is required")
        // The manifest comes from the root instance of the task's query, not from the Task itself.
        val manifest = getRootInstance(task.query).definition.manifest
        return ComponentProviderImpl(
            logger = this.get(parameters = { manifest.loggerScopeParams() }),
            license = this.get(),
            notification = this.get(),
            preference = this.get(parameters = { manifest.preferenceScopeParams() }),
            scriptLauncher = this.get(),
            userInteraction = this.get(),
        )
    }

    private fun DiScope.createUserInteractionComponent(params: DiParams): UserInteractionComponent {
        val argumentService = this.get<ArgumentService>()
        // Throws both when the scope instance is not a Task and when getScriptPath() yields null;
        // the message names only the first case.
        val scriptPath = (this.instance as? Task)?.getScriptPath()
            ?: throw RuntimeException("Task is required")

        return UserInteractionImpl(
            argumentService,
            scriptPath,
            this.get()
        )
    }

    private fun registerComponents(definition: Definition) {
        // Provider and user interaction resolve only in Task scopes.
        val scopeType = KClassTypeRef(Task::class)
        val module = ModuleBuilder(
            type = scopeType,
            definition = definition
        )

        module.apply {
            scoped {
                createComponentProvider(it)
            }

            scoped {
                createUserInteractionComponent(it)
            }
        }

        // Make the scope known to the module after its definitions are added
        definition.scopes.add(scopeType)
    }
}
