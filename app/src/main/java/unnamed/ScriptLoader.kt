/*
 * Reads the archive's manifest.json through EncryptedJarReader and, in the init block, loads the
 * main and child script classes it names through a ScriptClassLoader over the same archive and
 * key. Each class is paired with the first type argument of its generic interfaces as its
 * configuration class, and an unreadable manifest or class leaves the public properties null or
 * empty.
 */
package unnamed

import com.ellarix.client.data.datasource.filesystem.reader.models.ManifestJson
import com.ellarix.sdk.Script
import com.ellarix.sdk.ScriptConfiguration
import org.slf4j.LoggerFactory
import java.io.File
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass

class ScriptLoader(
    val jarFile: File,
    private val key: String,
    private val archiveReader: EncryptedJarReader,
) {
    private val log = LoggerFactory.getLogger(ScriptLoader::class.java)
    private val moshi = buildMoshi {}
    /**
     * Declared before init so it exists when init calls loadScriptClass, since Kotlin runs
     * initializers and init blocks in declaration order.
     */
    private val classLoader = ScriptClassLoader(
        jarFile = jarFile,
        key = key,
        reader = archiveReader,
    )

    var scriptClass: KClass<Script<*>>? = null
    var configClass: KClass<ScriptConfiguration>? = null
    val childScriptConfigs: MutableMap<KClass<Script<*>>, KClass<ScriptConfiguration>> =
        mutableMapOf()

    var manifestInfo: ScriptManifest? = null

    init {
        val manifest = readManifest()

        manifestInfo = manifest?.let {
            ScriptManifest(it.packageName, it.name, it.versionCode)
        }

        manifest?.let {
            it.scriptPackageClass?.let {
                // A failed load leaves scriptClass and configClass null, and configClass is also
                // null when the class gives no type argument.
                loadScriptClass(it)?.let {
                    scriptClass = it.first

                    configClass = it.second
                }
            }

            // Child scripts whose class gives no type argument are left out, so childScriptConfigs only
            // holds scripts that have a config class.
            it.childScriptPackageClasses?.forEach {
                loadScriptClass(it)?.let { loaded ->
                    loaded.second?.let {
                        childScriptConfigs[loaded.first] = it
                    }
                }
            }
        }
    }

    private fun readManifest(): ManifestJson? {
        return try {
            archiveReader.readEntry(jarFile, "manifest.json", key)?.let { bytes ->
                val manifestJson = String(bytes)

                // fromJson may return null, which leaves the loader empty just as a read failure
                // does.
                moshi.adapter(ManifestJson::class.java).fromJson(manifestJson)
            }
        } catch (e: Exception) {
            log.error("Failed to read manifest.json", e)
            null
        }
    }

    private fun loadScriptClass(className: String): Pair<KClass<Script<*>>, KClass<ScriptConfiguration>?>? {
        return try {
            classLoader.loadClass(className).asScriptClass()?.let { clazz ->

                Pair(
                    clazz.kotlin,
                    (clazz.genericInterfaces
                        .filterIsInstance<ParameterizedType>()
                        .flatMap { it.actualTypeArguments.toList() }
                        .firstOrNull() as Class<ScriptConfiguration>?)
                        ?.kotlin
                )
            }
        } catch (e: Throwable) {
            // Catching Throwable means linkage errors as well as missing classes are logged and
            // give null instead of failing construction.
            log.error("Failed to load script class: $className", e)
            null
        }
    }

    private fun Class<*>.asScriptClass(): Class<Script<*>>? {
        return try {
            // Script itself is rejected so only its subtypes count, and asSubclass throws
            // ClassCastException for unrelated classes, which becomes null.
            if (this != Script::class.java) {
                asSubclass(Script::class.java) as Class<Script<*>>
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
