/*
 * Keeps a lazily scanned list of installed script jars for each user in a MutableStateFlow, and
 * installs, replaces, removes and reloads those jars on disk. Installing writes the jar into the
 * user's script directory, encrypting each file entry outside LOCAL run mode. The jar is then
 * loaded through ScriptLoader with the same per-user key and appended to the flow. Loading needs a
 * script class, a manifest and a config class; if any is missing or reading fails, the jar is
 * logged and skipped.
 */
package unnamed

import com.ellarix.sdk.ChildScript
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.security.SecureRandom
import java.util.jar.JarEntry
import java.util.jar.JarInputStream
import java.util.jar.JarOutputStream
import javax.crypto.Cipher
import kotlin.reflect.full.findAnnotations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import org.slf4j.LoggerFactory

class ScriptManager(
    // Dependencies
    private val config: AppConfig,
    private val resolver: ConfigurationResolver,
    private val cipher: EncryptedJarReader,
) {
    private val logger = LoggerFactory.getLogger(ScriptManager::class.java)
    /**
     * Keyed by user id; entries are added on the first getScriptsFlow call for a user and are not
     * removed here.
     */
    private val scriptsByUser: MutableMap<String, MutableStateFlow<List<ScriptPackage>>> = mutableMapOf()

    suspend fun findScript(name: String, user: User): ScriptPackage? {
        return getScriptsFlow(user).first().find { it.manifest.name == name }
    }

    suspend fun replaceScript(old: ScriptPackage, release: Release, stream: InputStream, user: User): ScriptPackage {
        // Removal runs first and deletes the old jar, so if installScript then throws, the old
        // script is already gone from disk and from the flow.
        removeScript(old, user)
        return installScript(old.manifest.name, release, stream, user)
    }

    suspend fun installScript(name: String, release: Release, jarStream: InputStream, user: User): ScriptPackage {
        // The file name is the name, versionName and versionCode joined by dashes: name "x",
        // version "1.2", code 5 gives "<scriptDir>x-1.2-5.jar".
        val destJar = File("${getScriptDir(user)}${name}-${release.versionName}-${release.versionCode}.jar")

        withContext(Dispatchers.IO) {
            val key = deriveKey(user)
            FileOutputStream(destJar).use { output ->
                if (Environment.runMode() == RunMode.LOCAL) {
                    jarStream.use { it.copyTo(output) }
                } else {
                    JarInputStream(jarStream).use { input ->
                        JarOutputStream(output).use {
                            while (true) {
                                val next = input.nextJarEntry ?: break
                                it.putNextEntry(JarEntry(next.name))
                                if (!next.isDirectory) {
                                    val content = input.readAllBytes()
                                    // A fresh 16-byte IV is made for each entry and written in
                                    // front of its ciphertext, so each stored entry is IV followed
                                    // by encrypted bytes.
                                    val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
                                    val encrypted = cipher.createCipher(key, Cipher.ENCRYPT_MODE, iv).doFinal(content)
                                    it.write(iv + encrypted)
                                }
                                it.closeEntry()
                            }
                        }
                    }
                }
            }
        }

        // If the written jar cannot be loaded, the file stays on disk but is not added to the
        // flow.
        val pkg = loadScript(destJar, user) ?: throw ScriptNotFoundException(name)

        // No deduplication happens here, so installing the same name twice lists two entries until
        // removeScript drops both.
        getScriptsFlow(user).update { it.toMutableList().apply { add(pkg) } }
        return pkg
    }

    fun removeScript(pkg: ScriptPackage, user: User) {
        pkg.source.delete()
        getScriptsFlow(user).update { scripts ->
            scripts.toMutableList().apply {
                // Drops every entry with this manifest name, not only this instance.
                removeIf { it.manifest.name == pkg.manifest.name }
            }
        }
    }

    private fun deriveKey(user: User): String {
        // Combines the configured secret with the user's encryption key; installScript and
        // loadScript both call this, so writing and reading use the same key for a given user.
        return cipher.hash(config.secret(), user.encryptionKey, 32)
    }

    private fun loadScript(jarFile: File, user: User): ScriptPackage? {
        try {
            val loader = ScriptLoader(jarFile, deriveKey(user), cipher)
            val scriptClass = loader.scriptClass
            val manifestInfo = loader.manifestInfo
            val configClass = loader.configClass
            if (scriptClass == null || manifestInfo == null || configClass == null) {
                logger.error("${loader.jarFile.absoluteFile} does not contain a manifest or Script subclass.")
                return null
            }
            logger.info("Found compatible script: ${manifestInfo.title}")
            val childScripts = LinkedHashMap<String, ScriptEntry>()
            for (entry in loader.childScriptConfigs) {
                // first() throws if a child config class has no ChildScript annotation, and the
                // catch below then skips the whole jar.
                val childScript = entry.key.findAnnotations(ChildScript::class).first()
                // A later child with the same id overwrites an earlier one.
                childScripts[childScript.id] = ScriptEntry(childScript.name, entry.key, resolver.resolve(entry.value), entry.value)
            }

            return ScriptPackage(
                loader.jarFile,
                manifestInfo,
                ScriptSettings(scriptClass, resolver.resolve(configClass), configClass),
                childScripts
            )
        } catch (e: Exception) {
            logger.error("Ignore script jar because an unexpected error occurred when reading it: ${e.message}")
            return null
        }
    }

    private fun scanDirectory(user: User): MutableStateFlow<List<ScriptPackage>> {
        val result = mutableListOf<ScriptPackage>()
        val dir = File(getScriptDir(user))
        // A missing directory is created and gives an empty list; if the path is a plain file, it
        // is loaded as a single script jar.
        if (!dir.exists()) {
            dir.mkdirs()
        } else if (dir.isDirectory) {
            dir.listFiles()
                ?.filter { ScriptFiles.isScriptFile(it) }
                ?.forEach { loadScript(it, user)?.let { pkg -> result.add(pkg) } }
        } else {
            if (ScriptFiles.isScriptFile(dir)) {
                loadScript(dir, user)?.let { result.add(it) }
            }
        }
        return MutableStateFlow(result)
    }

    private fun getScriptDir(user: User): String {
        return config.scriptsDirectory().toString() + File.separator + user.id + File.separator
    }

    /** Scans the user's directory again into the same flow. */
    fun reloadScripts(user: User) {
        // Sets the value of the existing flow instead of replacing the map entry, so current
        // collectors see the new list; on a user's first call, the directory is scanned twice.
        getScriptsFlow(user).value = scanDirectory(user).value
    }

    fun getScriptsFlow(user: User): MutableStateFlow<List<ScriptPackage>> {
        // Only the first request for a user scans the directory; later requests return the same
        // flow object.
        var result = scriptsByUser[user.id]
        if (result == null) {
            result = scanDirectory(user)
            scriptsByUser[user.id] = result
        }
        return result
    }
}
