/*
 * An empty, idle or loaded list, the last carrying its selection model.
 */
package unnamed

sealed class ListState {
    data object EmptyList : ListState()
    data object IdleList : ListState()
    class LoadedList(val groups: GroupedListModel<*>) : ListState()
}
