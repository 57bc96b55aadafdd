package unnamed

/**
 * Release data model containing version information and release notes.
 *
 * @property versionName The version name.
 * @property versionCode The version code.
 * @property releaseNotes Optional release notes for this version.
 */
data class Release(
    val versionName: String,
    val versionCode: Long,
    private val releaseNotes: String?
)
