/*
 * Holds one configured run of a script package: the main and per-child configuration maps, the
 * definition, the creation time and the concurrent task count, with identity by id alone.
 */
package unnamed

import java.time.Instant

class ScriptPackageInstance(
    val id: String,
    val mainConfiguration: Map<String, Any?>,
    val childConfigurations: Map<String, Map<String, Any?>>,
    val definition: ScriptPackage,
    val createdAt: Instant,
    val numberOfConcurrentTasks: Int
) {

    /**
     * Equality check based on [id].
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScriptPackageInstance) return false
        // Two instances with the same id are equal even when their configurations or definitions
        // differ.
        return id == other.id
    }

    override fun hashCode(): Int {
        // Hashes only the id, matching equals.
        return id.hashCode()
    }

    override fun toString(): String {
        return "ScriptPackageInstance(id=$id, mainConfiguration=$mainConfiguration, childConfigurations=$childConfigurations, definition=$definition, createdAt=$createdAt, numberOfConcurrentTasks=$numberOfConcurrentTasks)"
    }

}
