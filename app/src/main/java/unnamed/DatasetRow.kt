package unnamed

/** A table row: the entry it shows and one text per column. */
data class DatasetRow(val entry: Any, val values: List<String?>)
