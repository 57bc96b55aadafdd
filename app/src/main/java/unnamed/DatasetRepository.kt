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
    suspend fun renameGroup(group: CustomDataset)
    suspend fun observeGroups(): Flow<List<CustomDataset>>
    suspend fun observeEntries(group: CustomDataset): Flow<List<DatasetEntry>>
    suspend fun saveEntry(dataset: DatasetEntry, group: CustomDataset)
    suspend fun deleteEntry(dataset: DatasetEntry)
    fun importCsv(file: File, keys: List<ScriptConfigurationItemDefinition>): List<DatasetEntry>
}
