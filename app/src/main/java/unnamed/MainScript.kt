package unnamed

import java.time.Instant

/** The main script of a package instance. */
class MainScript(
    id: String,
    script: ScriptSettings,
    configuration: Map<String, Any?>,
    createdAt: Instant,
    instance: ScriptPackageInstance,
) : ScriptInstance(id, script, configuration, createdAt, instance) {
    override val parentId get() = id
}
