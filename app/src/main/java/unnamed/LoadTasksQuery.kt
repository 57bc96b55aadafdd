package unnamed

import kotlinx.coroutines.flow.Flow

/** The script instances of a group, as they change. */
class LoadTasksQuery(private val packages: PackageRepository) : FlowInteractor<List<ScriptPackageInstance>, LoadTasksQuery.Params>() {
    override suspend fun doWork(params: Params?): Flow<List<ScriptPackageInstance>> = packages.observePackagesForGroup(params!!.groupId)

    data class Params(val groupId: String)
}
