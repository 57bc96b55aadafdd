/*
 * Runs TaskEditorViewModel against the StandIn backend process, which serves the release jar and
 * the draft jar from a temp directory. serve rewrites those jars between steps. Progress is
 * checked by polling the file list of the user's scripts folder, and the development-scripts
 * preference comes from a reader whose value the test can flip. The steps depend on one another,
 * since each reload is judged against the jar the previous step installed.
 */
package unnamed.editor

import PreferenceReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import unnamed.*
import unnamed.backend.StandIn
import unnamed.scripts.exampleJar
import unnamed.tasks.eventually
import java.io.File
import java.nio.file.Files
import java.util.UUID
import java.util.jar.JarFile
import java.util.jar.JarOutputStream
import java.util.zip.ZipEntry
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs

/**
 * The task editor brings the user's subscriptions in from the stand-in store: installs, replaces on another
 * version code, takes the draft release with development scripts on, and shows a stopped backend on its sync button.
 */
class StoreSyncTest {
    /**
     * Holds the jars the backend serves. serve overwrites them in place before each reload.
     */
    private val dir = Files.createTempDirectory("store").toFile()

    /** The example package with its manifest's version_code set to [code]. */
    private fun serve(jar: String, code: Int) = JarFile(exampleJar).use { from ->
        JarOutputStream(File(dir, jar).outputStream()).use { to ->
            from.entries().asSequence().forEach { entry ->
                to.putNextEntry(ZipEntry(entry.name))
                // Each entry is copied byte for byte except manifest.json. There a regex that
                // allows spaces after the colon replaces the number, so "version_code": 1 becomes
                // "version_code": 2 when code is 2.
                val bytes = from.getInputStream(entry).readAllBytes()
                to.write(if (entry.name != "manifest.json") bytes else
                    String(bytes).replace(Regex("\"version_code\": *\\d+"), "\"version_code\": $code").toByteArray())
            }
        }
    }

    @Test
    fun `the editor installs, replaces and takes drafts from the store, and lists what is installed when it fails`() {
        // A fresh temporary home keeps this run's installed scripts apart from other runs.
        System.setProperty("user.home", Files.createTempDirectory("home").toString())
        // Starts the backend with the release jar path and a draft:-prefixed draft path, and gets
        // back the process and its endpoint.
        val (backend, endpoint) = StandIn.start("1.1.1", "$dir/release.jar", "draft:$dir/draft.jar")
        val api = ApiClientImpl(AppConfig(endpoint = endpoint))
        // The token from signIn is stored on the client before getUser and before the view model
        // uses the same client.
        val user = runBlocking {
            api.register("store@example.org", "secret")
            api.token = api.signIn("store@example.org", "secret")
            api.getUser()
        }
        // The reader reads this var each time observe is called, so flipping it changes what a
        // later reload sees. Every other key reads its default.
        var drafts = false
        val preferences = object : PreferenceReader {
            @Suppress("UNCHECKED_CAST")
            override fun <T> observe(key: PreferenceKey<T>) = flowOf((if (key == PreferenceKey.DevelopmentScriptsEnabled) drafts else key.defaultValue) as T)
        }
        val scope = CoroutineScope(SupervisorJob())
        // Installed jars land in the scripts directory under the user's id, and the checks compare
        // that folder's file list.
        val installed = File(AppConfig().scriptsDirectory(), user.id)
        try {
            serve("release.jar", 1)
            val vm = vm(scope, user, api, preferences)
            eventually { installed.list().orEmpty().toList() == listOf("com.ellarix.example-1-1.jar") && vm.syncState.value is AuthState.Spinning }
            assertEquals("Example script", (vm.listState.value as ScriptsLoadState.ScriptsLoadStateLoaded).scripts.single().manifest.title)

            serve("release.jar", 2)
            serve("draft.jar", 3)
            // Both jars have changed, but drafts are still off, so only the release's code 2
            // replaces code 1.
            vm.reloadScripts()
            eventually { installed.list().orEmpty().toList() == listOf("com.ellarix.example-2-2.jar") }
            // Drafts are turned on before the next reload, so the draft's code 3 replaces code 2.
            drafts = true
            vm.reloadScripts()
            eventually { installed.list().orEmpty().toList() == listOf("com.ellarix.example-3-3.jar") }

            // The process is killed and waited for, so the next reload cannot reach the backend.
            backend.destroy()
            backend.waitFor()
            vm.reloadScripts()
            eventually { vm.syncState.value is AuthState.Error }
            assertIs<ScriptsLoadState.ScriptsLoadStateLoaded>(vm.listState.value)
            // The list still holds the package installed before the failure, at version code 3.
            assertEquals(3, (vm.listState.value as ScriptsLoadState.ScriptsLoadStateLoaded).scripts.single().manifest.versionCode)
        } finally {
            // Destroying the process again in finally covers runs whose assertions failed before
            // the explicit destroy.
            backend.destroy()
            scope.cancel()
        }
    }

    private fun vm(scope: CoroutineScope, user: User, api: ApiClient, preferences: PreferenceReader) = TaskEditorViewModel(
        scope, ScriptPackageGroup(UUID.randomUUID().toString(), "Morning run", 0),
        ScriptManager(AppConfig(), ConfigurationResolver(), EncryptedJarReader()),
        object : IdentitySource { override suspend fun currentUser() = user }, CoroutinesDispatcherProvider(), ErrorPresenter(), api, preferences,
    )
}
