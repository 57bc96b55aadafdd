/*
 * Scopes every dataset group and entry operation to the user returned by the identity source and
 * delegates it to the Realm source. CSV import is handled locally. Each row is read by header and
 * checked for the required columns. Its values are then converted by key type, checked for
 * required values, and wrapped as a new entry. Any CSV or value problem surfaces as a
 * ConfigFormatException.
 */
package unnamed

import com.github.doyaaaaaken.kotlincsv.dsl.csvReader
import com.github.doyaaaaaken.kotlincsv.util.MalformedCSVException
import kotlinx.coroutines.flow.Flow
import java.io.File
import java.util.UUID

class DatasetRepositoryImpl(
    private val realmSource: RealmDatasetRepository,
    private val identitySource: IdentitySource
): DatasetRepository {

    override suspend fun saveGroup(group: CustomDataset) {
        val activeUser = identitySource.currentUser()
        realmSource.saveGroup(activeUser, group)
    }

    override suspend fun deleteGroup(group: CustomDataset) {
        val activeUser = identitySource.currentUser()
        realmSource.deleteGroup(activeUser, group)
    }

    override suspend fun renameGroup(group: CustomDataset) {
        val activeUser = identitySource.currentUser()
        realmSource.renameGroup(activeUser, group)
    }

    /**
     * The user is resolved once, when this is called, and passed with the request to the Realm
     * source.
     */
    override suspend fun observeGroups(): Flow<List<CustomDataset>> {
        val activeUser = identitySource.currentUser()
        return realmSource.observeGroups(activeUser)
    }

    override suspend fun observeEntries(group: CustomDataset): Flow<List<DatasetEntry>> {
        val activeUser = identitySource.currentUser()
        return realmSource.observeEntries(activeUser, group)
    }

    override suspend fun saveEntry(dataset: DatasetEntry, group: CustomDataset) {
        val activeUser = identitySource.currentUser()
        realmSource.saveEntry(activeUser, dataset, group)
    }

    override suspend fun deleteEntry(dataset: DatasetEntry) {
        val activeUser = identitySource.currentUser()
        realmSource.deleteEntry(activeUser, dataset)
    }

    override fun importCsv(file: File, keys: List<ScriptConfigurationItemDefinition>): List<DatasetEntry> {
        try {
            val rows = csvReader().readAllWithHeader(file)

            return rows.mapIndexed { index, row ->
                val missingKeys = keys.map { it.key }.toSet() - row.keys.toSet()
                if (missingKeys.isNotEmpty()) {
                    throw ConfigFormatException("There are missing fields in the CSV: [${missingKeys.joinToString(",")}].")
                }

                val typedRow = keys.associate { key ->
                    key.key to try {
                        // Blank cells become null so the required-field check below treats them as
                        // missing.
                        val stringVal = row[key.key]?.ifEmpty { null }

                        // toBoolean never throws and gives false for anything but "true" in any
                        // case. An enum cell matching no constant name gives null, not an error.
                        when(key.type) {
                            is ConfigItemType.IntConfigItem -> stringVal?.toInt()
                            is ConfigItemType.BooleanConfigItem -> stringVal?.toBoolean()
                            is ConfigItemType.FloatConfigItem -> stringVal?.toFloat()
                            is ConfigItemType.DoubleConfigItem -> stringVal?.toDouble()
                            is ConfigItemType.StringConfigItem -> stringVal

                            is ConfigItemType.EnumConfigItem -> stringVal?.let { fieldValue ->
                                (key.type.valueType!!.java as Class<Enum<*>>)
                                    .enumConstants
                                    .find { it.name == fieldValue }
                            }
                            else -> throw UnsupportedConfigException("Unsupported config type: '${key.type}'.")
                        }
                    } catch (e: NumberFormatException) {
                        // Row numbers count data rows from 1, so the first row after the header is
                        // row 1.
                        throw ConfigFormatException("The field '${key.key}' on row ${index + 1} contains an invalid value: '${row[key.key]}'.")
                    } catch (e: IllegalArgumentException) {
                        throw ConfigFormatException("The field '${key.key}' on row ${index + 1} contains an invalid value: '${row[key.key]}'.")
                    }
                }

                val nonNullableKeys = keys.filterNot { it.isNullable }.map { it.key }.toSet()
                // Example: with a required and b nullable, cells "x" and "" give typedRow {a=x,
                // b=null} and no empty keys. A blank a gives [a].
                val emptyKeys = nonNullableKeys - typedRow.filterValues { it != null }.keys
                if (emptyKeys.isNotEmpty()) {
                    throw ConfigFormatException("There are empty but required fields on row ${index + 1}: [${emptyKeys.joinToString(",")}].")
                }

                // Each row gets a new random ID, so importing one file twice gives entries with
                // different IDs.
                DatasetEntry(
                    id = UUID.randomUUID(),
                    fieldValues = typedRow
                )
            }
        } catch (e: MalformedCSVException) {
            // Malformed CSV is rethrown as the same type used for content errors.
            throw ConfigFormatException(e.message ?: "Unexpected error")
        }
    }
}
