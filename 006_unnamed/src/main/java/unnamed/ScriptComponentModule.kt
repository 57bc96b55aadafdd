package unnamed

import com.ellarix.sdk.component.script.ScriptLauncherComponent

object ScriptComponentModule {
    @JvmStatic
    val module: Definition = ModuleFactory.create(concurrent = false) {
        registerComponents(this)
    }

    /**
     * Builds the launcher for one ScriptLaunchRequest scope, wiring launch persistence and
     * argument access to that request.
     */
    private fun DiScope.createScriptLauncherComponent(params: DiParams): ScriptLauncherComponent {
        val scriptInstance = this.instance as? ScriptLaunchRequest
        val launchPersistence = this.get<LaunchPersistence>()
        // Any other scope instance type aborts creation rather than yielding a launcher without a
        // request.
        if (scriptInstance == null) {
            throw RuntimeException("ScriptInstance is required")
        }
        val arguments = this.get<ArgumentService>()


        return ScriptLauncherImpl(
            launchPersistence,
            scriptInstance,
            arguments
        )
    }


    private fun registerComponents(definition: Definition) {
        // This launcher resolves only in scopes whose instance is a ScriptLaunchRequest.
        val scopeType = KClassTypeRef(ScriptLaunchRequest::class)
        val module = ModuleBuilder(
            type = scopeType,
            definition = definition
        )

        module.apply {

            scoped {
                createScriptLauncherComponent(it)
            }


        }

        // Make the scope known to the module after its definitions are added
        definition.scopes.add(scopeType)
    }
}
