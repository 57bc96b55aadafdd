/*
 * Detects the host operating system from the os.name property and maps it to a Mac, Linux or
 * Windows subtype. It returns null when the property is missing, empty or unmatched. Detection
 * runs lazily on the first call to current() and reuses the result afterwards.
 */
import java.util.Locale
import kotlin.LazyThreadSafetyMode

data object Platform {

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so concurrent first calls may each run the
     * detection.
     */
    private val osLazy: OperatingSystem? by lazy(LazyThreadSafetyMode.NONE) { detectOperatingSystem() }

    private fun detectOperatingSystem(): OperatingSystem? {
        return SafeLibraryLoader.getSystemProperty("os.name")?.let{OperatingSystem.fromOsName(it)}
    }

    fun current(): OperatingSystem? = osLazy

    sealed class OperatingSystem(
        val name: String?,
        private vararg val aliases: String
    ) {
        data class LinuxOperatingSystem(private val rawName: String) : OperatingSystem(rawName, "linux", "unix") {
            override fun toString(): String = "LINUX(name=$rawName)"
        }

        data class MacOsOperatingSystem(private val rawName: String) : OperatingSystem(rawName, "mac", "darwin", "osx") {
            override fun toString(): String = "MACOSX(name=$rawName)"
        }

        data class WindowsOperatingSystem(private val rawName: String) : OperatingSystem(rawName, "win", "windows") {
            override fun toString(): String = "WINDOWS(name=$rawName)"
        }

        fun matches(osName: String): Boolean {
            val normalizedName = osName.lowercase(Locale.ENGLISH)
            if (normalizedName in this.aliases) {
                return true
            }
            // Any alias that is a case-insensitive prefix also matches; for example, "Windows 10"
            // matches by its "win" prefix.
            return aliases.any { osName.startsWith(prefix = it, ignoreCase = true) }
        }

        companion object {
            fun fromOsName(osName: String): OperatingSystem? {
                return when {
                    // The first matching branch wins, so Mac is tested before Linux and Windows.
                    MacOsOperatingSystem(osName).matches(osName) -> MacOsOperatingSystem(osName)
                    LinuxOperatingSystem(osName).matches(osName) -> LinuxOperatingSystem(osName)
                    WindowsOperatingSystem(osName).matches(osName) -> WindowsOperatingSystem(osName)
                    else -> null
                }
            }
        }
    }
}
