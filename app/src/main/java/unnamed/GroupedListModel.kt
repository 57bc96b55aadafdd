package unnamed

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/** Selection model of a GroupedListView: holds the rows and the selected value, and reports selection changes. */
class GroupedListModel<T>(
    select: (T?) -> Unit,
    val items: List<Any> = emptyList(),
    val onSelect: ((String, Any) -> Unit)? = null,
) {
    private val onChange = select
    private var list: List<GroupedListItem<T>> = emptyList()
    private var selectedKey: String? = null
    private val entries = mutableStateOf<List<GroupedListEntry<T>>>(emptyList())
    val entriesState: State<List<GroupedListEntry<T>>> = entries

    var selected: T? = null
        private set

    /** Replaces the rows; with keepSelection the selected key stays selected while it is still listed. */
    fun setItems(items: List<GroupedListItem<T>>, keepSelection: Boolean) {
        list = items
        val kept = if (keepSelection) items.find { it.key == selectedKey } else null
        when {
            selectedKey != null && kept == null -> select(null)
            kept != null && kept.value != selected -> select(kept.value)
            else -> refresh()
        }
    }

    fun select(value: T?) {
        selected = value
        selectedKey = list.find { it.value == value }?.key
        refresh()
        onChange(value)
    }

    fun toggle(key: String) {
        select(if (key == selectedKey) null else list.find { it.key == key }?.value)
    }

    private fun refresh() {
        entries.value = list.map { GroupedListEntry(it, it.key == selectedKey) }
    }
}
