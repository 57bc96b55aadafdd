/*
 * Holds a script package group whose equality and hash depend only on id, so groups differing in
 * name or count still match.
 */
package unnamed

class ScriptPackageGroup(
    val id: String,
    val name: String,
    val totalScriptPackages: Int = 0
) {
    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other !is ScriptPackageGroup) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "ScriptPackageGroup(id=$id, name=$name, totalScriptPackages=$totalScriptPackages)"
    }
}
