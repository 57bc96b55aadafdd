package unnamed

/**
 * The manifest of a script package: [name] is the package
 * name that identifies it, [title] the name shown.
 */
data class ScriptManifest(val name: String, val title: String, val versionCode: Long)
