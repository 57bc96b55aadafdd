package unnamed

import com.ellarix.sdk.component.script.ScriptParameters
import java.time.Instant
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.TypeQualifier

/**
 * Both factories register the new script instance's scopes before returning it, so the scopes exist
 * before any caller uses the script instance.
 */
object ScriptRegistrar : KoinComponent {

    /**
     * Creates the main script of a package instance and registers its scope.
     *
     * @param key Identifier of the script.
     * @param script Settings of the main script.
     * @param configuration Configuration values for the script.
     * @param createdAt Creation time passed to the script.
     * @param instance The package instance the script belongs to.
     * @return A new [MainScript] instance.
     */
    fun createMainScript(
        key: String,
        script: ScriptSettings,
        configuration: Map<String, Any?>,
        createdAt: Instant,
        instance: ScriptPackageInstance
    ): MainScript {
        val mainScript = MainScript(
            key,
            script,
            configuration,
            createdAt,
            instance
        )
        register(mainScript)
        return mainScript
    }

    /**
     * Creates a child script under parent and registers its scopes the same way as the main
     * script; parameters may be null.
     */
    fun createChildScript(
        key: String,
        entry: ScriptEntry,
        configuration: Map<String, Any?>,
        createdAt: Instant,
        instance: ScriptPackageInstance,
        parent: ScriptInstance,
        parameters: ScriptParameters?
    ): ChildScriptInstance {
        return ChildScriptInstance(
            key,
            entry,
            configuration,
            createdAt,
            instance,
            parent,
            parameters
        ).also {
            register(it)
        }
    }

    /**
     * Creates the scopes of the script instance and its package instance and links the script scope
     * to the instance scope.
     */
    private fun register(scriptInstance: ScriptInstance) {
        // Keyed by the package instance id, so every script instance of one package instance shares
        // this scope; later calls return the existing scope.
        val instanceScope = getKoin().getOrCreateScope(
            scriptInstance.packageInstance().id,
            TypeQualifier(ScriptPackageInstance::class),
            scriptInstance.packageInstance()
        )

        // Each script instance gets its own scope keyed by scopeId.
        val scriptScope = getKoin().getOrCreateScope(
            scriptInstance.scopeId(),
            TypeQualifier(ScriptInstance::class),
            scriptInstance
        )

        // After linking, lookups that miss in the script scope fall back to the instance scope.
        scriptScope.linkTo(instanceScope)
    }

}
