/*
 * Holds column header names as an ordered list.
 */
package unnamed

data class ColumnHeaders(val names: List<String>)
