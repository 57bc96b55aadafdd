/*
 * Builds a ScriptPackageInstance from a stored package record, turning each stored configuration
 * into a map checked against its script's definition for the current user.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.ScriptPackageRealmObject

/**
 * Loads script package instances from realm objects
 */
class ScriptPackageLoader(
    private val scriptManager: ScriptManager,
    private val identitySource: IdentitySource,
    private val keyValueMapper: KeyValueMapper,
) {
    suspend fun load(packageObject: ScriptPackageRealmObject): ScriptPackageInstance? {
        // A package name not found for the current user yields null.
        val scriptPackage: ScriptPackage = scriptManager.findScript(packageObject.packageName, identitySource.currentUser()) ?: return null
        if(packageObject.mainScript == null) return null

        // Dropping configurations whose scriptId has no matching child script lets the lookups
        // below use !!; a duplicate scriptId keeps its last entry.
        val childConfigs = packageObject.childConfigurations
            .filter { scriptPackage.childScripts[it.scriptId] != null }
            .associate {
            it.scriptId!! to keyValueMapper.toMap(
                it.items,
                identitySource.currentUser(),
                scriptPackage.childScripts[it.scriptId]!!.definition
            )
        }

        val mainConfig = keyValueMapper.toMap(packageObject.mainConfiguration!!.items, identitySource.currentUser(), scriptPackage.mainScript.definition)

        // Task count takes the record's own value, then the main configuration's number-of-tasks
        // entry, then 1.
        return ScriptPackageInstance(
            packageObject.id.toString(),
            mainConfig,
            childConfigs,
            scriptPackage,
            packageObject.createdAt,
            packageObject.numberOfConcurrentTasks ?: (mainConfig[ConfigurationKey.KEY_NUMBER_OF_TASKS.key] as Int? ?: 1)
        )
    }
}
