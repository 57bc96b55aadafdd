package unnamed

/**
 * The manifest of a script package (also named ScriptManifest in the code): [name] is the package
 * name that identifies it, [title] the name shown.
 */
data class DataStoreHolder(val name: String, val title: String, val versionCode: Long)
