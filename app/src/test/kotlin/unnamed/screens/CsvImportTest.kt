/*
 * Imports CSV text through DatasetRepositoryImpl.importCsv against four typed items: Int, Float,
 * Boolean and an optional String. It checks the parsed field values, and the ConfigFormatException
 * messages for a value of the wrong type, a missing column and an empty required cell. The last
 * test writes a template file with CsvActionWriter, appends two data rows and checks the record
 * count.
 */
package unnamed.screens

import unnamed.Action
import unnamed.AppConfig
import unnamed.ConfigFormatException
import unnamed.ConfigItemType
import unnamed.CsvActionWriter
import unnamed.CsvFileWriter
import unnamed.DatasetRepositoryImpl
import unnamed.EncryptedJarReader
import unnamed.IdentitySource
import unnamed.RealmDatasetRepository
import unnamed.RealmProvider
import unnamed.ScriptConfigurationItemDefinition
import unnamed.ProxyListReader
import unnamed.User
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class CsvImportTest {
    /**
     * The identity source throws if it is asked for the user, so these tests pass only if
     * importCsv never asks.
     */
    private val repository = DatasetRepositoryImpl(
        RealmDatasetRepository(RealmProvider(AppConfig(), EncryptedJarReader())),
        object : IdentitySource { override suspend fun currentUser(): User = error("not used") },
    )
    /**
     * Here the sixth argument is named nullable, and only note sets it.
     */
    private fun item(key: String, type: ConfigItemType, nullable: Boolean = false) =
        ScriptConfigurationItemDefinition(key, "", key, 0, type, nullable, null, false)
    private val items = listOf(
        item("size", ConfigItemType.IntConfigItem), item("price", ConfigItemType.FloatConfigItem),
        item("gift", ConfigItemType.BooleanConfigItem), item("note", ConfigItemType.StringConfigItem, nullable = true),
    )
    private fun import(csv: String) = repository.importCsv(File.createTempFile("dataset", ".csv").apply { writeText(csv) }, items)

    @Test
    fun `each cell is read as its item's type and an empty optional cell is null`() {
        val values = import("size,price,gift,note\n42,9.5,TRUE,\n").single().fieldValues
        // TRUE parses as true, 9.5 becomes the Float 9.5f for the Float item, and the trailing
        // empty cell becomes null because note is nullable.
        assertEquals(mapOf("size" to 42, "price" to 9.5f, "gift" to true, "note" to null), values)
    }

    @Test
    fun `a value of the wrong type names the field, the row and the value`() {
        val e = assertFailsWith<ConfigFormatException> { import("size,price,gift,note\n1,2,true,a\nbig,2,true,b\n") }
        // Rows are counted from 1 after the header, so the second data line, whose size is big, is
        // row 2.
        assertEquals("The field 'size' on row 2 contains an invalid value: 'big'.", e.message)
    }

    @Test
    fun `a missing column or an empty required cell is rejected`() {
        // The header lacks gift, and the message lists the missing column in brackets.
        assertTrue(assertFailsWith<ConfigFormatException> { import("size,price,note\n1,2,a\n") }.message!!.contains("[gift]"))
        // The empty size cell on the first data line is reported as row 1.
        assertTrue(assertFailsWith<ConfigFormatException> { import("size,price,gift,note\n,2,true,a\n") }.message!!.contains("required fields on row 1: [size]"))
    }

    @Test
    fun `the record count of a file made from a template leaves out its header row`() {
        val writer = CsvActionWriter(CsvFileWriter(), ProxyListReader())
        val action = Action.ImportDataset(items)
        // write puts the action's template into the file, and two rows are then appended after it.
        // countRows must give 2, so the header row from the template is not counted.
        val file = File.createTempFile("dataset", ".csv").apply { writer.write(action, this); appendText("1,2,true,a\n3,4,false,b\n") }
        assertEquals(2, writer.countRows(action, file).recordCount)
    }
}
