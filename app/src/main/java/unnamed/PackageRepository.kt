package unnamed

import kotlinx.coroutines.flow.Flow

/** The stored script package instances of the signed-in user and their script instances. */
interface PackageRepository {
    suspend fun storeScript(groupId: String, instance: ScriptPackageInstance, request: MainScript)
    suspend fun storeDependency(request: ScriptInstance, scriptId: String, dependency: ScriptDependency)
    suspend fun getScriptPackagesForGroup(group: ScriptPackageGroup): List<ScriptPackageInstance>
    suspend fun deletePackage(instance: ScriptPackageInstance)
    suspend fun observePackagesForGroup(groupId: String): Flow<List<ScriptPackageInstance>>
    suspend fun getAllPackages(): List<ScriptPackageInstance>
    suspend fun getPackagesBySource(sourceId: String): List<ScriptPackageInstance>
    suspend fun getScriptPackage(id: String): ScriptPackageInstance
    suspend fun scriptInstancesFor(instance: ScriptPackageInstance): List<ScriptInstance>
}
