/*
 * Declares suspending store, lookup and delete operations on package instances, keyed by group, id
 * or source name.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

/** The stored script package instances of the signed-in user and their script instances. */
interface PackageRepository {
    suspend fun storeScript(groupId: String, instance: ScriptPackageInstance, mainScript: MainScript)
    suspend fun storeChildScript(scriptInstance: ScriptInstance, scriptId: String, dependency: ChildScriptInstance)
    suspend fun getScriptPackagesForGroup(group: ScriptPackageGroup): List<ScriptPackageInstance>
    suspend fun deletePackage(instance: ScriptPackageInstance)
    /**
     * The only member returning a Flow; the others return one-off results.
     */
    suspend fun observePackagesForGroup(groupId: String): Flow<List<ScriptPackageInstance>>
    suspend fun getAllPackages(): List<ScriptPackageInstance>
    suspend fun getPackagesByName(sourceId: String): List<ScriptPackageInstance>
    /**
     * Returns a non-null instance, so a missing id has to surface as a thrown exception.
     */
    suspend fun getScriptPackage(id: String): ScriptPackageInstance
    suspend fun scriptInstancesFor(instance: ScriptPackageInstance): List<ScriptInstance>
}
