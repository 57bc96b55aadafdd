package unnamed

import java.io.File

/** Loads the classes of a script jar, each entry read (and decrypted) by [reader]. */
class ScriptClassLoader(
    private val jarFile: File,
    private val key: String,
    private val reader: EncryptedJarReader,
) : ClassLoader(ScriptClassLoader::class.java.classLoader) {
    override fun findClass(name: String): Class<*> {
        val bytes = reader.readEntry(jarFile, name.replace('.', '/') + ".class", key)
            ?: throw ClassNotFoundException(name)
        return defineClass(name, bytes, 0, bytes.size)
    }
}
