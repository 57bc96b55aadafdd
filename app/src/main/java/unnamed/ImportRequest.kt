/*
 * The proxy file to import and the group it fills.
 */
package unnamed

import java.io.File

data class ImportRequest(val file: File, val group: ProxyGroupData)
