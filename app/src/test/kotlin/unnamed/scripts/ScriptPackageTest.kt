/*
 * Installs a jar into a ScriptManager whose home folder is a fresh temporary directory, then
 * checks what comes back: the parsed manifest, the script classes and configuration item keys, the
 * encrypted copy written once a secret property is set, and the rejection of a jar without a
 * manifest. Each test reads its result back through findScript, so install and lookup are checked
 * together.
 */
package unnamed.scripts

import example.ExampleChildScript
import example.ExampleScript
import java.nio.file.Files
import java.util.UUID
import java.util.jar.JarFile
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlinx.coroutines.runBlocking
import unnamed.*

/** Installs script packages into the user's scripts folder and loads them back through ScriptManager. */
class ScriptPackageTest {
    private val user = User(UUID.randomUUID().toString(), "Tester", "t@example.com", "key")
    private val manager = run {
        // user.home is pointed at a new temporary directory before ScriptManager is built, so
        // installs from one test instance never see another's files.
        System.setProperty("user.home", Files.createTempDirectory("home").toString())
        ScriptManager(AppConfig(), ConfigurationResolver(), EncryptedJarReader()).also { it.getScriptsFlow(user) }
    }

    @Test
    fun `the example package loads with its script, configuration items and child script`() = runBlocking {
        val pkg = manager.installScript("com.ellarix.example", Release("1.0", 1, null), exampleJar.inputStream(), user)
        assertEquals(ScriptManifest("com.ellarix.example", "Example script", 1), pkg.manifest)
        assertEquals<Any>(ExampleScript::class, pkg.mainScript.scriptClass)
        // The keys are compared as an ordered list with the custom dataset key last; the next
        // assertion depends on that position when it casts the last item's type to
        // DatasetConfigItem.
        assertEquals(listOf("greeting", "repeat", "notify", "mode", "proxies", "profiles", "accounts", "file", ConfigurationKey.KEY_CUSTOM_DATASET.key),
            pkg.mainScript.definition.items.map { it.key })
        assertEquals(listOf("name", "quantity"),
            (pkg.mainScript.definition.items.last().type as ConfigItemType.DatasetConfigItem).items.map { it.key })
        assertEquals<Any>(mapOf("child" to ExampleChildScript::class), pkg.childScripts.mapValues { it.value.scriptClass })
        assertEquals(pkg, manager.findScript("com.ellarix.example", user))
    }

    @Test
    fun `outside LOCAL mode the installed jar is encrypted with the app secret and the user's key and loads back`() = runBlocking {
        System.setProperty("ellarix.scripts.secret", "app-secret")
        val pkg = manager.installScript("com.ellarix.example", Release("1.0", 1, null), exampleJar.inputStream(), user)
        // Reads manifest.json as the raw stored bytes, without decryption, so the source jar and
        // the installed copy can be compared directly.
        fun entry(jar: java.io.File) = JarFile(jar).use { it.getInputStream(it.getJarEntry("manifest.json")).readAllBytes() }
        val manifest = entry(exampleJar)
        val reader = EncryptedJarReader()
        assertFalse(manifest.contentEquals(entry(pkg.source)))
        // Decrypting with the hash of the same secret and the user's key restores the original
        // bytes, while a different key on the next line does not.
        assertContentEquals(manifest, reader.readEntry(pkg.source, "manifest.json", reader.hash("app-secret", user.encryptionKey, 32)))
        assertFalse(manifest.contentEquals(reader.readEntry(pkg.source, "manifest.json", reader.hash("app-secret", "another", 32))))
        manager.reloadScripts(user)
        assertEquals(pkg.manifest, manager.findScript("com.ellarix.example", user)?.manifest)
    }

    @Test
    fun `a jar without a manifest is not listed`() = runBlocking {
        assertFailsWith<ScriptNotFoundException> {
            manager.installScript("broken", Release("1.0", 1, null), brokenJar().inputStream(), user)
        }
        assertNull(manager.findScript("broken", user))
    }
}
