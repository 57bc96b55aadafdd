/*
 * Stores, reads and deletes script packages for the current user through a local store. Stored
 * rows become package instances through a loader, and rows the loader returns null for are
 * dropped. Each call first asks identitySource for the current user. Deleting a package closes the
 * Koin scopes of its script instances and then its own scope. The observing method wraps the
 * store's flow so each emitted row list passes through the same loader.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.ScriptPackageRealmObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.component.KoinComponent

/**
 * Repository for [ScriptPackageInstance]s and their dependencies, backed by the local database.
 */
internal class ScriptPackageRepository(
    private val packageLoader: ScriptPackageLoader,
    private val mapper: ScriptMapper,
    private val localStore: ScriptPackageLocalStore,
    private val identitySource: IdentitySource,
) : KoinComponent, PackageRepository {

    override suspend fun storeScript(groupId: String, instance: ScriptPackageInstance, mainScript: MainScript) {
        localStore.insertScriptPackage(identitySource.currentUser(), instance, mainScript, groupId)
    }

    override suspend fun storeChildScript(scriptInstance: ScriptInstance, scriptId: String, dependency: ChildScriptInstance) {
        localStore.insertChildScript(identitySource.currentUser(), scriptId, dependency, scriptInstance)
    }

    /**
     * Because of mapNotNull, the result can be shorter than the number of stored rows in the
     * group.
     */
    override suspend fun getScriptPackagesForGroup(group: ScriptPackageGroup): List<ScriptPackageInstance> {
        return localStore.findPackagesInGroup(identitySource.currentUser(), group.id)
            .mapNotNull { packageLoader.load(it) }
    }

    override suspend fun deletePackage(instance: ScriptPackageInstance) {
        // Scopes for the package's script instances are closed before the row is deleted, because
        // scriptInstancesFor reads the package from the local store and would return nothing afterwards.
        for (scriptInstance in scriptInstancesFor(instance)) {
            getKoin().getScopeOrNull(scriptInstance.scopeId())?.close()
        }
        localStore.deleteScriptPackage(identitySource.currentUser(), instance)
        // The package's own scope is keyed by its id, apart from the per-script-instance scopes.
        getKoin().getScopeOrNull(instance.id)?.close()
    }

    override suspend fun observePackagesForGroup(groupId: String): Flow<List<ScriptPackageInstance>> {
        // The current user is read once, when the flow is built, and not again on each collection.
        return PackageInstanceFlow(localStore.observePackagesInGroup(identitySource.currentUser(), groupId), this)
    }

    override suspend fun getAllPackages(): List<ScriptPackageInstance> {
        return localStore
            .findAllPackages(identitySource.currentUser())
            .mapNotNull { packageLoader.load(it) }
    }

    override suspend fun getPackagesByName(sourceId: String): List<ScriptPackageInstance> {
        // Every package of the user is loaded, then filtered in memory by manifest name, so the
        // cost grows with the whole store; no match gives an empty list.
        return getAllPackages().filter { it.definition.manifest.name == sourceId }
    }

    /**
     * Throws the same exception both when no row exists and when the loader returns null for an
     * existing row.
     */
    override suspend fun getScriptPackage(id: String): ScriptPackageInstance {
        return localStore.findScriptPackage(identitySource.currentUser(), id)
            ?.let { packageLoader.load(it) }
            ?: throw PackageNotFoundException("Could not find script package with id '$id'.")
    }

    override suspend fun scriptInstancesFor(instance: ScriptPackageInstance): List<ScriptInstance> {
        // Collect the main script of the package together with its dependencies.
        val packageObject = localStore.findScriptPackage(identitySource.currentUser(), instance.id)

            // Package not found, ignore it.
            ?: return emptyList()

        val main = packageObject.mainScript

            // No main script on this package, so skip it.
            ?: return emptyList()

        val mainScriptInstance = mapper.mapScript(main, instance)
        val dependencies = mapper.mapChildren(main, mainScriptInstance, instance)
        // Dependencies come first in the returned list and the main script is last.
        return dependencies + mainScriptInstance
    }

    /**
     * Each collect call subscribes to the upstream flow anew and gets its own Transformer.
     */
    private class PackageInstanceFlow(
        private val upstream: Flow<List<ScriptPackageRealmObject>>,
        private val parent: ScriptPackageRepository,
    ) : Flow<List<ScriptPackageInstance>> {

        override suspend fun collect(collector: FlowCollector<List<ScriptPackageInstance>>) {
            upstream.collect(Transformer(collector, parent))
        }

        private class Transformer(
            private val collector: FlowCollector<List<ScriptPackageInstance>>,
            private val repository: ScriptPackageRepository,
        ) : FlowCollector<List<ScriptPackageRealmObject>> {

            override suspend fun emit(value: List<ScriptPackageRealmObject>) {
                // Every upstream emission is converted in full, so a row that later fails to load
                // simply disappears from the next emitted list.
                collector.emit(value.mapNotNull { repository.packageLoader.load(it) })
            }
        }
    }
}
