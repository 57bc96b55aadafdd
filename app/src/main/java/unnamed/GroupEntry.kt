package unnamed

data class GroupEntry<T>(val listItem: ListItem2<T>, val selected: Boolean)
