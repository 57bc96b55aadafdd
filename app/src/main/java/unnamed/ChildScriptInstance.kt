/*
 * Extends ScriptInstance with a link to the instance that launched it and the optional parameters
 * it was launched with.
 */
package unnamed

import com.ellarix.sdk.component.script.ScriptParameters
import java.time.Instant

/** A child script, started by [parent] with [parameters]. */
class ChildScriptInstance(
    id: String,
    entry: ScriptEntry,
    configuration: Map<String, Any?>,
    createdAt: Instant,
    instance: ScriptPackageInstance,
    val parent: ScriptInstance,
    val parameters: ScriptParameters?,
) : ScriptInstance(id, entry, configuration, createdAt, instance) {
    /**
     * A getter: it reads parent.id on each access.
     */
    override val parentId get() = parent.id
}
