/*
 * Runs the example package's main script through ScriptExecutor, using the program's Koin
 * components and the StandIn backend. prepareExample sets a fresh home, registers and signs in a
 * new account, and adds identity and licence sources to Koin. It then installs the example jar and
 * stores a package instance and a main script with a full configuration. runExample saves that
 * script as a task and runs it, while an optional callback acts on the running task. The tests
 * read the logger's replayed events, the kept preference and each task's userInteraction in
 * TaskRepository's state flow.
 */
package unnamed.scripts

import com.ellarix.sdk.component.logger.repository.LoggerRepository
import com.ellarix.sdk.component.preference.PreferenceComponent
import java.io.File
import java.nio.file.Files
import java.time.Instant
import java.util.UUID
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import unnamed.*
import unnamed.backend.StandIn

/**
 * One run of the example package's main script through ScriptExecutor with the program's components:
 * it logs its configuration, keeps a preference, starts its child script (which runs as a task of its
 * own) and ends when the stand-in backend refuses the signed-in user's licence.
 */
class ExampleScriptRunTest {
    @AfterTest
    fun stop() = stopKoin()

    @Test
    fun `the example runs with its components and stops on the refused licence`() = runBlocking {
        // Mode 0 picks the first constant of the mode item's enum. The run ends by throwing once
        // the backend refuses the licence, with the HTTP status in the message.
        val refused = assertFailsWith<IllegalStateException> { runExample(mode = 0) }
        assertEquals("No licence (HTTP 403)", refused.message)

        // The child script's line is waited for after the main run has ended, polling every 20 ms
        // for up to ten seconds.
        withTimeout(10_000) { while (log().none { "Child script started by its parent with {greeting=Hello}" in it }) delay(20) }
        // Each expected line is searched for in the whole joined log, so their order is not
        // checked.
        listOf("Hello (2/2, mode Fast)", "Proxy group 'Home': 0 proxies", "File input", "2 lines", "Product Shoe x 2",
            "Run number 1", "Started the child script", "No licence for this script (HTTP 403); stopping.").forEach { line ->
            assertContains(log().joinToString("\n"), line)
        }
        // The preference is read from the Koin scope named by the package instance's id, and one
        // run leaves runs at 1.
        assertEquals(1, getKoin().getScope(instance.id).get<PreferenceComponent>().getInt("runs"))
    }

    @Test
    fun `in Careful mode the page the example asks for hands it the user's answer`() = runBlocking {
        // Both browser properties are set before the run, for the browser handle the callback
        // opens.
        System.setProperty("browser.chromium", "/usr/bin/chromium")
        System.setProperty("browser.headless", "true")
        // The task store hands the script's page to the Tasks screen; here the test plays its window and the click.
        assertFailsWith<IllegalStateException> {
            // Mode 1 is the second enum constant. The callback runs beside the executor while the
            // script waits for its page.
            runExample(mode = 1) { task ->
                val action = withTimeout(30_000) {
                    // Waits up to 30 seconds for this task to carry a user interaction, then takes
                    // it as an OpenBrowser action holding the page's HTML and its continuation.
                    getKoin().get<TaskRepository>().stateFlow.first { tasks -> tasks.any { it.id == task.id && it.userInteraction != null } }
                        .first { it.id == task.id }.userInteraction as BrowserAction.OpenBrowser
                }
                // The handle gets the action's finish flag and continuation. After the form is
                // submitted, the script logs the answer checked below.
                val browser = createBrowserHandle(action.shouldFinish, action.continuation) {}
                browser.loadHtml(action.html!!)
                (browser as stubs.ChromiumBrowser).evaluate("document.forms[0].submit()")
            }
        }
        assertContains(log().joinToString("\n"), "The user answered {answer=yes}")
    }

    @Test
    fun `stopping a task that waits for its page clears its browser action`() = runBlocking {
        // Here the main script is enqueued through TaskManager instead of being run directly, so
        // cancelTask can stop it.
        val main = prepareExample(mode = 1)
        val manager = getKoin().get<TaskManager>()
        val task = manager.enqueue(main)
        val tasks = getKoin().get<TaskRepository>().stateFlow
        // The order matters: wait until the page request appears, cancel the task, then wait for
        // userInteraction to go back to null.
        withTimeout(30_000) { tasks.first { all -> all.any { it.id == task.id && it.userInteraction != null } } }
        manager.cancelTask(task.id)
        withTimeout(10_000) { tasks.first { all -> all.first { it.id == task.id }.userInteraction == null } }
        // The trailing Unit makes the test body return Unit instead of the task list that
        // withTimeout returns.
        Unit
    }

    /**
     * Set by prepareExample. The first test reads its id to find the Koin scope, so it is valid
     * only after a run.
     */
    private lateinit var instance: ScriptPackageInstance

    private suspend fun runExample(mode: Int, whileRunning: suspend (JobTask) -> Unit = {}) {
        val main = prepareExample(mode)
        // Every configuration value is asserted non-null, so a null value would throw here before
        // the task is saved.
        val task = JobTaskFactory.create(scriptInstance = main, configuration = main.configuration().mapValues { it.value!! })
        getKoin().get<TaskRepository>().saveTask(task)
        // coroutineScope runs the callback beside the executor and waits for both. An exception
        // from run leaves through await and reaches the test.
        coroutineScope {
            val run = async { getKoin().get<ScriptExecutor>().run(task) }
            whileRunning(task)
            run.await()
        }
    }

    /** Installs the example for a new signed-in user and registers its main script, with the given mode. */
    private suspend fun prepareExample(mode: Int): MainScript {
        System.setProperty("user.home", Files.createTempDirectory("home").toString())
        val user = User(UUID.randomUUID().toString(), "Tester", "t@example.com", "key")
        // Putting the user id in the email gives each run its own account on the shared backend.
        val api = ApiClientImpl(AppConfig(endpoint = StandIn.endpoint)).apply {
            val email = "runner-${user.id}@example.org"
            register(email, "secret")
            token = signIn(email, "secret")
        }
        // loadKoinModules adds to a context that has already started, so this call comes first.
        DefinitionRegistrar.initialize()
        loadKoinModules(module {
            single<IdentitySource> { object : IdentitySource { override suspend fun currentUser() = user } }
            // The signed-in client serves as the LicenseSource, so the licence check reaches the
            // backend with this account's token.
            single<LicenseSource> { api }
        })
        val manager = getKoin().get<ScriptManager>().also { it.getScriptsFlow(user) }
        val pkg = manager.installScript("com.ellarix.example", Release("1.0", 1, null), exampleJar.inputStream(), user)
        // The keys match the example's configuration items, and the mode value is the enum
        // constant at index mode of the mode item's value type. The two-line file, repeat 2 and
        // the Shoe entry give the log lines checked in the first test.
        val config = mapOf(
            "greeting" to "Hello", "repeat" to 2, "notify" to true,
            "mode" to pkg.mainScript.definition.items.first { it.key == "mode" }.type.valueType.java.enumConstants[mode],
            "proxies" to ProxyGroupData(UUID.randomUUID().toString(), "Home", 0, emptySequence()),
            "profiles" to BillingGroup(UUID.randomUUID().toString(), "Cards", 0, emptySequence()),
            "accounts" to AccountGroupData(UUID.randomUUID().toString(), "Shop", 0, emptySequence()),
            "file" to File.createTempFile("input", ".txt").apply { writeText("a\nb\n") }.path,
            ConfigurationKey.KEY_CUSTOM_DATASET.key to CustomDataset(UUID.randomUUID().toString(), "Products", 1, emptyList(),
                sequenceOf(DatasetEntry(UUID.randomUUID(), mapOf("name" to "Shoe", "quantity" to 2)))),
        )
        // The child script gets an empty configuration of its own.
        instance = ScriptPackageInstance(UUID.randomUUID().toString(), config, mapOf("child" to emptyMap()), pkg, Instant.now(), 1)
        val main = ScriptRegistrar.createMainScript(UUID.randomUUID().toString(), pkg.mainScript, config, Instant.now(), instance)
        getKoin().get<PackageRepository>().storeScript(UUID.randomUUID().toString(), instance, main)
        return main
    }

    /**
     * The cast to SharedFlow exposes its replay cache, so the events logged so far are read
     * without collecting the flow.
     */
    private fun log() = (getKoin().get<LoggerRepository>().getLoggingEvents() as SharedFlow).replayCache.map { it.toString() }
}
