package unnamed.editor

import com.ellarix.sdk.Script
import com.ellarix.sdk.ScriptConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import unnamed.*
import java.io.File
import java.nio.file.Files
import java.util.UUID
import kotlin.reflect.KClass
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** Imports a proxies file from a form's proxy-group field into the user's realm. */
class FormImportTest {
    @Suppress("UNCHECKED_CAST")
    @Test
    fun `importing proxies creates a group that the field selects, a bad line shows its error`() = runBlocking {
        // Every run gets a fresh temporary user.home, set before RealmProvider and the
        // repositories are created.
        System.setProperty("user.home", Files.createTempDirectory("home").toString())
        val user = User(UUID.randomUUID().toString(), "Tester", "t@example.com", "key")
        val identity = object : IdentitySource { override suspend fun currentUser() = user }
        val provider = RealmProvider(AppConfig(), EncryptedJarReader())
        val proxies = ProxyRepositoryImpl(ProxyLocalDataSource(provider), identity)
        // The unchecked cast turns Script::class into the KClass<Script<*>> that ScriptSettings
        // takes.
        val settings = ScriptSettings(Script::class as KClass<Script<*>>, ConfigurationDefinition(emptyList()), ScriptConfiguration::class)
        // A cancelled scope: the form itself is not built, only the import runs.
        val vm = ConfigurationFormViewModel(
            CoroutineScope(Job().apply { cancel() }), ScriptPackage(File("p.jar"), ScriptManifest("p", "p", 1), settings, emptyMap()),
            CoroutinesDispatcherProvider(), identity, AccountGroupRepository(provider),
            BillingProfileRepositoryImpl(BillingProfileLocalDataSource(provider), identity, ImportSettings()), proxies,
            DatasetRepositoryImpl(RealmDatasetRepository(provider), identity), ErrorPresenter(),
        )
        // The field starts with no items and no selection, and importProxyGroup fills in both.
        val field = ValueState<ProxyGroupData>(emptyList())

        importProxyGroup(File.createTempFile("home", ".txt").apply { writeText("1.2.3.4:8000:u:p\n5.6.7.8") }, vm, field)
        val stored = proxies.getProxyGroups().first().single()
        // The second line holds only an address, yet it still counts, so the group has 2 proxies.
        assertEquals(2, stored.count)
        assertEquals(listOf(stored.id), field.items.value.map { it.id })
        assertEquals(stored.id, field.selected!!.id)

        importProxyGroup(File.createTempFile("bad", ".txt").apply { writeText("a:1:b:c:d") }, vm, field)
        assertTrue((vm.errorState.value as ErrorState.Message).message.contains("line 1"))
        // There is still one group, because the failed import stored nothing.
        assertEquals(1, proxies.getProxyGroups().first().size)
    }
}
