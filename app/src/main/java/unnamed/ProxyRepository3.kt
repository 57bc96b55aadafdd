package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface ProxyRepository3 {
    val stateFlow: MutableStateFlow<List<JobTask>>
    suspend fun searchItems(instance: ScriptPackageInstance): List<JobTask>
    fun loadScript(id: String): Any?
    suspend fun removeById(id: String)
    suspend fun disableById(id: String)
    suspend fun applyChange(task: JobTask): Any?
    suspend fun runJob(id: String, job: Job): Any?
    fun countItems(query: QueryRequest): Any?
    suspend fun queryItems(query: QueryRequest): List<JobTask>
    suspend fun attachSource(id: String, source: ProxySource)
    suspend fun saveGroup(group: ScriptPackageGroup): ScriptPackageGroup
    suspend fun deleteGroup(group: ScriptPackageGroup)
    suspend fun renameGroup(group: ScriptPackageGroup)
    suspend fun clearAll()
    suspend fun observeGroups(): Flow<List<ScriptPackageGroup>>
    suspend fun replaceGroups(groups: List<ScriptPackageGroup>)
    suspend fun openBrowser(id: String, action: BrowserAction?)
}
