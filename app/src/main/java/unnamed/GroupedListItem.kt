package unnamed

/** One row of a GroupedListView; key identifies the row across list updates. */
data class GroupedListItem<T>(
    val value: T,
    val key: String,
    val title: String,
    val subtitle: String? = null,
    val badge: String? = null,
    val tooltip: String? = null,
)
