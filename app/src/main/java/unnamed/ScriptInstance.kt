package unnamed

/**
 * One instance of a script of a package instance (also named ExecutionJob and ScriptLaunchRequest in
 * the code): the main script or a child script started by another one. Its Koin scope is keyed by [id].
 */
sealed class ScriptInstance(
    val id: String,
    val holder: ScriptSettings,
    val configuration: Map<String, Any?>,
    val createdAt: Instant2,
    val jobGroup: ScriptPackageInstance,
) {
    /** The id of the script that started this one; the main script's own id. */
    abstract val parentId: String

    fun holder() = holder
    fun configuration() = configuration
    fun jobGroup() = jobGroup
    fun scopeId() = id
}
