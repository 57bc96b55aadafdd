package unnamed

import java.time.Instant

/**
 * One instance of a script of a package instance: the main script or a child script started by
 * another one. Its Koin scope is keyed by [id].
 */
sealed class ScriptInstance(
    val id: String,
    val script: ScriptSettings,
    val configuration: Map<String, Any?>,
    val createdAt: Instant,
    val packageInstance: ScriptPackageInstance,
) {
    /** The id of the script that started this one; the main script's own id. */
    abstract val parentId: String

    fun script() = script
    fun configuration() = configuration
    fun packageInstance() = packageInstance
    fun scopeId() = id
}
