/*
 * Tests the repositories and local stores against realms that RealmProvider opens under a
 * temporary user.home, with a random user for each test instance. Koin is started with the
 * KeyValueMapper as a single, so anything resolving that type from the container gets this
 * instance. Both Koin and user.home are reset after each test. The tests cover proxy, account,
 * billing and dataset groups, CSV imports and their errors, script packages with finished tasks,
 * and the storage of preferences, flags and the token.
 */
package unnamed.data

import com.ellarix.client.data.datasource.database.model.FinishedTaskStatus
import com.ellarix.sdk.Script
import com.ellarix.sdk.ScriptConfiguration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import unnamed.*
import java.io.File
import java.nio.file.Files
import java.time.Instant
import java.util.UUID
import kotlin.reflect.KClass
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** The repositories over a realm opened by RealmProvider in a temporary folder. */
class DataLayerTest {
    /**
     * The real user.home, kept so close can restore it.
     */
    private val home = System.getProperty("user.home")
    private val provider = run {
        // user.home is swapped before RealmProvider is built, so this instance's realm files go in
        // a fresh temporary folder.
        System.setProperty("user.home", Files.createTempDirectory("realm").toString())
        RealmProvider(AppConfig(), EncryptedJarReader())
    }
    /**
     * identity hands this user to every repository that takes an IdentitySource, while the other
     * stores take it as an argument.
     */
    private val user = User(UUID.randomUUID().toString(), "ann", "ann@example.org", "user-key")
    private val identity = object : IdentitySource { override suspend fun currentUser() = user }
    private val accounts = AccountGroupRepository(provider)
    private val proxies = ProxyLocalDataSource(provider)
    private val billing = BillingProfileLocalDataSource(provider)
    private val datasets = RealmDatasetRepository(provider)
    private val mapper = KeyValueMapper(accounts, proxies, billing, datasets)
    init {
        stopKoin() // in case an earlier test class left its container running
        startKoin { modules(module { single { mapper } }) }
    }

    @AfterTest
    fun close() {
        // Stops the container and restores user.home, so the next test starts from the real home
        // and no Koin definitions.
        stopKoin()
        System.setProperty("user.home", home)
    }

    private fun id() = UUID.randomUUID().toString()
    /**
     * Writes the text to a new temporary .csv file for the importCsv calls.
     */
    private fun file(text: String) = File.createTempFile("import", ".csv").apply { writeText(text) }

    @Test
    fun `a proxy group with proxies is saved, observed, renamed, emptied and deleted`() = runBlocking {
        val repo = ProxyRepositoryImpl(proxies, identity)
        // The group starts with no proxies; addProxy adds two afterwards, one with credentials and
        // one without.
        val group = ProxyGroupData(id(), "home", 0, emptySequence())
        repo.insertProxyGroup(group)
        repo.addProxy(Proxy(UUID.randomUUID(), "10.0.0.1", 80, "a", "b"), group)
        repo.addProxy(Proxy(UUID.randomUUID(), "10.0.0.2", 81, null, null), group)
        repo.renameProxyGroup(group.id, "work")
        // After the rename, the single group shows the new name and a count of both proxies.
        assertEquals("work" to 2, repo.getProxyGroups().first().single().let { it.name to it.count })
        // Sorted, so the check does not depend on the order the proxies are read back in.
        assertEquals(listOf("10.0.0.1", "10.0.0.2"), repo.getProxiesByGroup(group).first().map { it.address }.sorted())
        repo.clearProxyGroup(group)
        assertTrue(repo.getProxiesByGroup(group).first().isEmpty())
        repo.deleteProxyGroup(group)
        assertTrue(repo.getProxyGroups().first().isEmpty())
    }

    @Test
    fun `an account group is saved, observed and found with its accounts`() = runBlocking {
        val account = AccountModel(UUID.randomUUID(), "ann", "secret")
        accounts.saveGroup(user, AccountGroupData(id(), "main", 1, sequenceOf(account)))
        val group = accounts.observeGroups(user).first().single()
        assertEquals(listOf(account), group.accounts.toList())
        assertEquals(account, accounts.findAccount(user, account.id.toString()))
        assertEquals("main", accounts.findGroup(user, group.id)?.name)
    }

    @Test
    fun `a billing group keeps profiles with the same and with different addresses`() = runBlocking {
        // The second address differs only in city, so the Same and Different address sets are
        // stored and read back distinctly.
        val home = Address("Ann", "Lee", "Main 1", null, "1011AA", "Amsterdam", null, Country.Netherlands)
        fun profile(addresses: AddressSet) = BillingProfile(
            UUID.randomUUID(), "card", "ann@example.org", "0600", PaymentCard("4111", "Ann Lee", CardExpiration(12, 2030), "123"), addresses,
        )
        val profiles = listOf(profile(AddressSet.Same(home)), profile(AddressSet.Different(home, home.copy(city = "Utrecht"))))
        val repo = BillingProfileRepositoryImpl(billing, identity, ImportSettings())
        val group = BillingGroup(id(), "cards", 2, profiles.asSequence())
        repo.saveBillingGroup(group)
        assertEquals(2, repo.observeBillingGroups().first().single().billingProfileCount)
        // Compared as sets, so only the stored profiles matter and not their order.
        assertEquals(profiles.toSet(), repo.observeBillingProfiles(group).first().toSet())
    }

    @Test
    fun `a billing csv gives stored profiles, a bad number or an unknown country its own error`() {
        val repo = BillingProfileRepositoryImpl(billing, identity, ImportSettings())
        // The column names from BillingCsvRow build both the header and the single data row.
        val names = CsvColumns.names(BillingCsvRow::class)
        // Every cell is x except the expiration and the two country columns, so each call varies
        // only the month and the country.
        fun import(month: String, country: String) = repo.importCsv(file(names.joinToString(",") + "\n" + names.joinToString(",") {
            when (it) { "expirationMonth" -> month; "expirationYear" -> "2030"; "shippingCountry", "billingCountry" -> country; else -> "x" }
        }))
        assertEquals(CardExpiration(12, 2030), import("12", "DE").single().paymentCard.expiration)
        // The exception's map holds one entry, keyed by the snake_case column name
        // shipping_country, with the code XX.
        assertEquals(mapOf("shipping_country" to "XX"), assertFailsWith<UnknownCountryException> { import("12", "XX") }.unknownCountries)
        // A month that is not a number fails with ConfigFormatException carrying this fixed
        // message.
        assertEquals("A number is expected but instead a text is provided.", assertFailsWith<ConfigFormatException> { import("may", "DE") }.message)
    }

    @Test
    fun `a dataset group with entries from csv is saved, observed, renamed and deleted`() = runBlocking {
        val repo = DatasetRepositoryImpl(datasets, identity)
        // Size is an IntConfigItem and Name a StringConfigItem, and their keys size and name match
        // the CSV header used below.
        val items = listOf(
            ScriptConfigurationItemDefinition("Size", "", "size", 0, ConfigItemType.IntConfigItem, false, null, false),
            ScriptConfigurationItemDefinition("Name", "", "name", 1, ConfigItemType.StringConfigItem, true, null, false),
        )
        val group = CustomDataset(id(), "shoes", 0, items, emptySequence())
        repo.saveGroup(group)
        // The second row leaves name blank. It reads back as null, while 42 and 43 are parsed as
        // Int values.
        val entries = repo.importCsv(file("size,name\n42,a\n43,\n"), items)
        entries.forEach { repo.saveEntry(it, group) }
        val values = repo.observeEntries(group).first().map { it.fieldValues }.toSet()
        assertEquals(setOf(mapOf("size" to 42, "name" to "a"), mapOf("size" to 43, "name" to null)), values)
        repo.renameGroup(group.copy(name = "boots"))
        // entryCount counts the two saved entries, and the item definitions come back as they were
        // defined.
        assertEquals(Triple("boots", 2, items), repo.observeGroups().first().single().let { Triple(it.name, it.entryCount, it.items) })
        repo.deleteEntry(entries[0])
        assertEquals(1, repo.observeEntries(group).first().size)
        repo.deleteGroup(group)
        assertTrue(repo.observeGroups().first().isEmpty())
    }

    @Test
    fun `a script package keeps its task's finished run with the status history`() = runBlocking {
        val store = ScriptPackageLocalStore(provider, mapper)
        val group = ScriptPackageGroup(id(), "tasks")
        store.insertGroup(user, group)
        @Suppress("UNCHECKED_CAST")
        val settings = ScriptSettings(Script::class as KClass<Script<*>>, ConfigurationDefinition(emptyList()), ScriptConfiguration::class)
        val manifest = ScriptManifest("example", "Example", 1)
        // The instance and its MainScript share the count 3 configuration and the createdAt, which
        // is checked again after reading back.
        val instance = ScriptPackageInstance(id(), mapOf("count" to 3), emptyMap(), ScriptPackage(File("example.jar"), manifest, settings, emptyMap()), Instant.ofEpochSecond(1_700_000_000), 2)
        val main = MainScript(id(), settings, mapOf("count" to 3), instance.createdAt, instance)
        store.insertScriptPackage(user, instance, main, group.id)
        // A finished TaskRow whose history is Running then Success; latestStatus is the last
        // entry.
        val task = object : TaskRow {
            override val id = id()
            override val scriptInstance = main
            override val configuration = mapOf<String, Any>("count" to 3)
            override val statusHistory = listOf(TaskStatus.Running(), TaskStatus.Success("done"))
            override val userInteraction: BrowserAction? = null
            override val latestStatus = statusHistory.last()
        }
        store.saveFinishedTask(user, task)
        val stored = store.findPackagesInGroup(user, group.id).single()
        assertEquals("example" to instance.createdAt, stored.packageName to stored.createdAt)
        // Each stored status keeps its enum and message. Running is created without a message, so
        // its message reads back as null.
        val history = stored.mainScript!!.finishedTasks.single().statusHistory.map { it.statusEnum to it.message }
        assertEquals(listOf(FinishedTaskStatus.RUNNING to null, FinishedTaskStatus.SUCCESS to "done"), history)
        // Deleting by task id removes the finished run, but findScriptPackage still finds the
        // package.
        store.deleteFinishedTask(user, task.id)
        assertTrue(store.findScriptPackage(user, instance.id)!!.mainScript!!.finishedTasks.isEmpty())
        // Deleting the package leaves findAllPackages empty for this user.
        store.deleteScriptPackage(user, instance)
        assertTrue(store.findAllPackages(user).isEmpty())
    }

    @Test
    fun `script preferences, settings and the token are stored and read back`() = runBlocking {
        // Preferences are scoped by the manifest and written through ScriptPreferenceStore for the
        // user that identity returns.
        val prefs = PreferenceStore(ScriptManifest("example", "Example", 1), PreferenceDataStoreImpl(ScriptPreferenceStore(provider), identity))
        prefs.setString("s", "v")
        prefs.setInt("i", 7)
        prefs.setBoolean("b", true)
        assertEquals(Triple("v", 7, true), Triple(prefs.getString("s"), prefs.getInt("i"), prefs.getBoolean("b")))
        prefs.delete("s")
        // A deleted key reads back as null.
        assertNull(prefs.getString("s"))
        val settings = RealmSettings()
        val flags = UserFlagStore(provider, settings)
        // A flag that was never saved reads as null until the first write.
        assertNull(flags.observeValue(user, "k").first())
        flags.saveValue(user, "k", true)
        assertEquals(true, flags.observeValue(user, "k").first())
        val tokens = AuthTokenRepository(RealmManager(provider, settings))
        assertEquals("", tokens.loadToken())
        tokens.saveToken("token")
        assertEquals("token", tokens.loadToken())
    }
}
