package unnamed

import com.ellarix.client.data.datasource.database.model.ScriptRealmObject
import com.ellarix.sdk.component.script.ScriptParameters

/** Turns the stored script instances of a package instance into registered [ScriptInstance]s. */
class ScriptMapper(
    private val keyValueMapper: KeyValueMapper,
    private val identitySource: IdentitySource,
) {
    fun mapScript(main: ScriptRealmObject, instance: ScriptPackageInstance): MainScript =
        ScriptRegistrar.createMainScript(main.id.toString(), instance.definition.mainScript, instance.mainConfiguration, main.createdAt, instance)

    /** All stored descendants of [main]; children whose script the package no longer has are left out. */
    suspend fun mapChildren(main: ScriptRealmObject, parent: ScriptInstance, instance: ScriptPackageInstance): List<ScriptInstance> =
        main.children.flatMap { child ->
            val entry = instance.definition.childScripts[child.scriptId] ?: return@flatMap emptyList()
            val dependency = ScriptRegistrar.createChildScript(
                child.id.toString(), entry, instance.childConfigurations[child.scriptId].orEmpty(), child.createdAt, instance, parent,
                ScriptParameters(keyValueMapper.toMap(child.parameters, identitySource.currentUser(), entry.definition)),
            )
            listOf(dependency) + mapChildren(child, dependency, instance)
        }
}
