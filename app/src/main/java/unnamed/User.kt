/*
 * Holds a user's id, name, email and encryption key; equals compares all four fields, and hashCode
 * folds the same four.
 */
package unnamed

class User(
    val id: String,
    val name: String,
    val email: String,
    val encryptionKey: String
) {
    override fun toString(): String {
        return "User(id=$id, name=$name, email=$email, encryptionKey=$encryptionKey)"
    }

    /**
     * Each step computes result = 31 * result + the next field's hash, in the order equals checks
     * them.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + encryptionKey.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (email != other.email) return false
        if (encryptionKey != other.encryptionKey) return false
        return true
    }
}
