/*
 * Pairs a grouped-list row with whether it is currently selected.
 */
package unnamed

data class GroupedListEntry<T>(val listItem: GroupedListItem<T>, val selected: Boolean)
