/*
 * Number of records found in a file chosen for import.
 */
package unnamed

data class ImportRecordStats(val recordCount: Int)
