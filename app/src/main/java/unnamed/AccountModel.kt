/*
 * An account: a UUID identifier plus its username and password.
 */
package unnamed

import java.util.UUID

data class AccountModel(val id: UUID, val username: String, val password: String)
