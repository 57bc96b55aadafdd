/*
 * Writes a blank template file for each import action and counts the records in a filled-in file.
 * `write` picks one of three templates: a CSV header row built from a row class's property names,
 * a header of dataset keys ordered by position, or a proxy text template. `countRows` reads such
 * files back. It counts CSV records below the header, or the proxies parsed from text.
 */
package unnamed

import com.github.doyaaaaaken.kotlincsv.dsl.csvReader
import com.github.doyaaaaaken.kotlincsv.dsl.csvWriter
import com.github.doyaaaaaken.kotlincsv.util.MalformedCSVException
import kotlin.reflect.full.memberProperties
import unnamed.Action.ImportProxies
import unnamed.Action.ImportDataset
import unnamed.Action.ImportBillingProfiles
import unnamed.Action.ImportAccounts
import unnamed.FileNames.withSuffix
import java.io.File

class CsvActionWriter(
    private val csvFiles: CsvFileWriter,
    private val textFiles: ProxyListReader
) : ActionHandler {

    override fun write(action: Action, file: File) {
        when (action) {
            ImportAccounts -> {
                val actualFile = FileNames.toCsvFile(file)
                // Wraps the property names in a one-element list so they are written as a single
                // header row.
                val headers = listOf(AccountCsvRow::class.memberProperties.map { it.name })
                CsvUtils.writeRows(csvWriter(), headers, actualFile)
            }
            ImportBillingProfiles -> {
                val actualFile = FileNames.toCsvFile(file)
                val headers = listOf(BillingCsvRow::class.memberProperties.map { it.name })
                CsvUtils.writeRows(csvWriter(), headers, actualFile)
            }
            is ImportDataset -> {
                // Sorting by position sets the column order; items at positions 2, 0, 1 give keys
                // in order 0, 1, 2.
                val keys = action.items
                    .sortedWith(IndexComparator())
                    .map { it.key }
                csvFiles.write(FileNames.toCsvFile(file), listOf(keys))
            }
            // Proxies get a `.txt` template rather than a CSV one.
            ImportProxies -> ProxyListReader.writeTemplate(file.withSuffix(".txt"))
        }
    }

    /**
     * The file is read as passed, with no suffix added as `write` does.
     */
    override fun countRows(action: Action, file: File): ImportRecordStats {
        return when (action) {
            // All three CSV actions are counted the same way, as records below the header row.
            ImportAccounts, ImportBillingProfiles, is ImportDataset -> countCsvRows(file)
            ImportProxies -> {
                val servers = textFiles.readProxies(file)
                ImportRecordStats(servers.size)
            }
        }
    }

    private fun countCsvRows(file: File): ImportRecordStats {
        return try {
            val data = csvReader().readAllWithHeader(file)
            ImportRecordStats(data.size)
        } catch (e: MalformedCSVException) {
            // Keeps the library's message, with a fallback when it is null.
            throw ConfigFormatException(e.message ?: "The CSV file is malformed.")
        }
    }

    class IndexComparator : Comparator<ScriptConfigurationItemDefinition> {
        override fun compare(first: ScriptConfigurationItemDefinition, second: ScriptConfigurationItemDefinition): Int {
            // Items with equal positions compare as 0, and `sortedWith` is stable, so they keep
            // their input order.
            return compareValues(first.position, second.position)
        }
    }
}
