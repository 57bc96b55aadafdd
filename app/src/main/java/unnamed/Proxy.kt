/*
 * One stored proxy endpoint, identified by UUID, with optional credentials.
 */
package unnamed

import java.util.UUID

data class Proxy(val id: UUID, val address: String, val port: Int, val username: String?, val password: String?)
