package unnamed

import java.util.UUID

/**
 * One dataset entry: a value per item key.
 */
data class DatasetEntry(val id: UUID, val fieldValues: Map<String, Any?>)
