package unnamed

import kotlinx.coroutines.flow.Flow

/** The script instances of a group, as they change. */
class LoadGroupInstancesQuery(private val packages: PackageRepository) : FlowInteractor<List<ScriptPackageInstance>, LoadGroupInstancesQuery.Params>() {
    override suspend fun doWork(params: Params?): Flow<List<ScriptPackageInstance>> = packages.observePackagesForGroup(params!!.groupId)

    data class Params(val groupId: String)
}
