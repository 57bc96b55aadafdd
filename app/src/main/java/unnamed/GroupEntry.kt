package unnamed

data class GroupEntry<T>(val listItem: GroupedListItem<T>, val selected: Boolean)
