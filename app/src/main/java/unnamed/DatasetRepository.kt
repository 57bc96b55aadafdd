package unnamed

import kotlinx.coroutines.flow.Flow
import java.io.File

/**
 * Dataset groups and their entries of the signed-in user.
 */
interface DatasetRepository {
    suspend fun saveGroup(group: CustomDataset)
    suspend fun deleteGroup(group: CustomDataset)
    /** Stores the group's new name. */
    suspend fun syncGroup(group: CustomDataset)
    suspend fun observeGroups(): Flow<List<CustomDataset>>
    suspend fun observeDatasets(group: CustomDataset): Flow<List<CatalogEntry>>
    suspend fun saveDataset(dataset: CatalogEntry, group: CustomDataset)
    suspend fun deleteDataset(dataset: CatalogEntry)
    fun importCsv(file: File, keys: List<ScriptConfigurationItemDefinition>): List<CatalogEntry>
}
