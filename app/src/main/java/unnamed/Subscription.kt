/*
 * Pairs a private id with a store script listing; equality and hash combine both, so one listing
 * under two ids gives unequal subscriptions.
 */
package unnamed

class Subscription(
    private val id: String,
    val script: StoreScriptListing
) {
    override fun toString(): String {
        return "Subscription(id=$id, script=$script)"
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + script.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Subscription) return false
        if (id != other.id) return false
        if (script != other.script) return false
        return true
    }
}
