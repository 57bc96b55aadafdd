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
import kotlin.reflect.KAnnotatedElement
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
    private val resolver: ScriptResolver,
    private val cipher: EncryptedJarReader,
) {
    private val logger = LoggerFactory.getLogger(ScriptManager::class.java)
    private val scriptsByDir: MutableMap<String, MutableStateFlow<List<ScriptPackage>>> = mutableMapOf()

    suspend fun findScript(name: String, key: User): ScriptPackage? {
        return getScriptsFlow(key).first().find { it.manifest.name == name }
    }

    suspend fun replaceScript(old: ScriptPackage, release: Release, stream: InputStream, key: User): ScriptPackage {
        // The old jar is deleted and unlisted first, so if installation throws, neither version
        // remains.
        removeScript(old, key)
        return installScript(old.manifest.name, release, stream, key)
    }

    suspend fun installScript(name: String, release: Release, jarStream: InputStream, key: User): ScriptPackage {
        // The file is named <name>-<versionName>-<versionCode>.jar inside the user's directory.
        val destJar = File("${getScriptDir(key)}${name}-${release.versionName}-${release.versionCode}.jar")

        withContext(Dispatchers.IO) {
            val cypher = this@ScriptManager.cipher
            val key = deriveKey(key)
            FileOutputStream(destJar).use { output ->
                if (Environment.runMode() == RunMode.LOCAL) {
                    jarStream.use { it.copyTo(output) }
                } else {
                    JarInputStream(jarStream).use { input ->
                        val entryOut = JarOutputStream(output)
                        entryOut.use {
                            while (true) {
                                val next = input.nextJarEntry ?: break
                                // Only the entry name is carried over; other metadata from the
                                // source entry is dropped.
                                val entry = JarEntry(next.name)
                                it.putNextEntry(entry)
                                if (!next.isDirectory) {
                                    val content = input.readAllBytes()
                                    // Each file entry gets a fresh random 16-byte IV, stored in
                                    // front of its ciphertext.
                                    val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
                                    val encrypted = cypher.createCipher(key, Cipher.ENCRYPT_MODE, iv).doFinal(content)
                                    it.write(iv + encrypted)
                                }
                                it.closeEntry()
                            }
                        }
                    }
                }
            }
        }

        // If loading fails, the written jar stays on disk but is never listed.
        val pkg = loadScript(destJar, key) ?: throw ScriptNotFoundException(name)

        // A new list is emitted rather than mutating the one collectors already hold.
        getScriptsFlow(key).update { it.toMutableList().apply { add(pkg) } }
        return pkg
    }

    fun removeScript(pkg: ScriptPackage, key: User) {
        pkg.source.delete()
        val flow = getScriptsFlow(key)
        flow.update { scripts ->
            scripts.toMutableList().apply {
                // Matching is by manifest name, so every entry with that name is removed.
                removeIf { it.manifest.name == pkg.manifest.name }
            }
        }
    }

    private fun deriveKey(key: User): String {
        val k1 = config.secret()
        val k2 = key.encryptionKey
        return cipher.hash(k1, k2, 32)
    }

    private fun loadScript(jarFile: File, key: User): ScriptPackage? {
        try {
            val loader = ScriptLoader(jarFile, deriveKey(key), cipher)
            val scriptClass = loader.scriptClass
            val manifestInfo = loader.manifestInfo
            val configType = loader.configClass
            if (scriptClass == null || manifestInfo == null || configType == null) {
                logger.error("${loader.dir.absoluteFile} does not contain a manifest or Script subclass.")
                return null
            }
            logger.info("Found compatible script: ${manifestInfo.title}")
            val childScripts = LinkedHashMap<String, ScriptEntry>()
            for (entry in loader.scriptConfigs) {
                // first() throws if the annotation is absent; the catch below then drops the whole
                // jar.
                val data = (entry.key as KAnnotatedElement).findAnnotations(ChildScript::class).first()
                // Duplicate ids overwrite earlier entries, keeping the last one.
                childScripts[data.id] = ScriptEntry(data.name, entry.key, resolver.resolve(entry.value), entry.value)
            }

            return ScriptPackage(
                loader.dir,
                manifestInfo,
                ScriptSettings(scriptClass, resolver.resolve(configType), configType),
                childScripts
            )
        } catch (e: Exception) {
            logger.error("Ignore script jar because an unexpected error occurred when reading it: ${e.message}")
            return null
        }
    }

    private fun scanDirectory(key: User): MutableStateFlow<List<ScriptPackage>> {
        val result = mutableListOf<ScriptPackage>()
        val location = File(getScriptDir(key))
        // A missing directory is created and yields an empty list.
        if (!location.exists()) {
            location.mkdirs()
        } else if (location.isDirectory) {
            location.listFiles()
                ?.filter { ScriptFiles.isScriptFile(it) }
                ?.forEach { loadScript(it, key)?.let { pkg -> result.add(pkg) } }
        } else {
            // If the path is a file rather than a directory, it is loaded as a single script.
            if (ScriptFiles.isScriptFile(location)) {
                loadScript(location, key)?.let { result.add(it) }
            }
        }
        return MutableStateFlow(result)
    }

    private fun getScriptDir(key: User): String {
        // The trailing separator lets callers append a file name directly.
        return config.scriptsDirectory().toString() + File.separator + key.id + File.separator
    }

    /** Scans the user's directory again into the same flow. */
    fun reloadScripts(key: User) {
        getScriptsFlow(key).value = scanDirectory(key).value
    }

    /**
     * The first call per user id scans the disk; later calls return the cached flow, updated only
     * by install and remove.
     */
    fun getScriptsFlow(key: User): MutableStateFlow<List<ScriptPackage>> {
        var result = scriptsByDir[key.id]
        if (result == null) {
            result = scanDirectory(key)
            scriptsByDir[key.id] = result
        }
        return result
    }
}
