/*
 * Builds a Koin context holding RealmProvider and the realm data sources, then a
 * DatasetRepositoryImpl for a fixed user with one saved group that has an Int size column and an
 * optional String note column. DatasetsViewModel is then driven through its selector. The test
 * waits for the group to be listed, toggles it, waits for the empty detail pane, imports a one-row
 * CSV into the selected group, and waits for the row to show. The view model works on its own
 * scope's coroutines, so every step is checked by polling.
 */
package unnamed.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import unnamed.*
import java.io.File
import java.nio.file.Files
import java.util.UUID
import kotlin.test.Test
import kotlin.test.assertEquals

/** Selects a dataset group a script defined and imports a CSV file into it, through the user's realm. */
class DatasetsViewModelTest {
    /**
     * Polls every 20 ms. withTimeout throws after ten seconds, so a state that never arrives fails
     * the test instead of hanging.
     */
    private fun eventually(check: () -> Boolean) = runBlocking { withTimeout(10_000) { while (!check()) delay(20) } }

    @Test
    fun `select a dataset and import a csv file into it`() {
        System.setProperty("user.home", Files.createTempDirectory("home").toString())
        val user = User(UUID.randomUUID().toString(), "Tester", "t@example.com", "key")
        val provider = RealmProvider(AppConfig(), EncryptedJarReader())
        // KeyValueMapper takes four dependencies resolved from this module. The repository below
        // gets its RealmDatasetRepository from the context by type.
        val koin = startKoin { modules(module {
            single { provider }; single { AccountGroupRepository(get()) }; single { ProxyLocalDataSource(get()) }
            single { BillingProfileLocalDataSource(get()) }; single { RealmDatasetRepository(get()) }
            single { KeyValueMapper(get(), get(), get(), get()) }
        }) }
        val repo = DatasetRepositoryImpl(koin.koin.get(), object : IdentitySource { override suspend fun currentUser() = user })
        val items = listOf(ScriptConfigurationItemDefinition("Size", "", "size", 0, ConfigItemType.IntConfigItem, false, null, false),
            ScriptConfigurationItemDefinition("Note", "", "note", 1, ConfigItemType.StringConfigItem, true, null, false))
        // The group is saved with no entries, so selecting it shows the Empty detail state.
        runBlocking { repo.saveGroup(CustomDataset(UUID.randomUUID().toString(), "Shoes", 0, items, emptySequence())) }
        val scope = CoroutineScope(SupervisorJob())
        val vm = DatasetsViewModel(scope, CoroutinesDispatcherProvider(), ObserveDatasetGroupsUseCase(repo), ObserveDatasetEntriesUseCase(repo), RenameDatasetGroupUseCase(repo),
            DeleteDatasetGroupUseCase(repo), DeleteDatasetEntryUseCase(repo), ImportDatasetEntriesUseCase(repo), ErrorPresenter())
        try {
            eventually { vm.selector.entriesState.value.isNotEmpty() }
            // Toggling the only listed entry makes it the selection that the import then targets.
            vm.selector.toggle(vm.selector.entriesState.value.single().listItem.key)
            eventually { vm.contentState.value is DetailPaneState.Empty }
            vm.importFile(File.createTempFile("shoes", ".csv").apply { writeText("size,note\n42,wide\n") }, vm.selector.selected!!)
            eventually { vm.contentState.value.rows.isNotEmpty() }
            // The CSV header names the item keys (size, note), while the column headers show the
            // items' titles, Size and Note.
            assertEquals(listOf("Size", "Note"), vm.contentState.value.columnHeaders!!.names)
            // Cell values are shown as text, so the Int 42 appears as "42".
            assertEquals(listOf("42", "wide"), vm.contentState.value.rows.single().values)
        } finally {
            // Koin is stopped even when an assertion fails, because startKoin refuses to start
            // while another context is running.
            scope.cancel()
            stopKoin()
        }
    }
}
