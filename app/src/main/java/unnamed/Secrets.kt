package unnamed

import java.io.File

/**
 * The run's secrets. The code holds none: each one is a setting of the run, read as a system
 * property (`-Dname=value`) or else as the environment variable of the same name in capitals with
 * `_` for `.` (`NAME`); an unset secret is empty.
 */
object Secrets {
    /** Nothing is stored to load: the settings are read when asked for. */
    fun load(masterPassword: String, cacheDir: File?): Boolean = true

    operator fun get(name: String): String =
        System.getProperty(name) ?: System.getenv(name.uppercase().replace('.', '_')) ?: ""
}
