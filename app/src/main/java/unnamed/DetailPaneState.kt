package unnamed

/** Detail pane of the Proxies and Script datasets screens for the selected group. */
sealed class DetailPaneState(
    val name: String,
    val enabled: Boolean,
    val columnHeaders: ColumnHeaders? = null,
    val rows: List<DatasetRow> = emptyList(),
) {
    val editEnabled get() = enabled
    val deleteEnabled get() = enabled
    val importEnabled get() = enabled

    class NoSelection(title: String) : DetailPaneState(title, false)
    class Loading(name: String) : DetailPaneState(name, true)
    class Empty(name: String) : DetailPaneState(name, true)
    class Loaded(columnHeaders: ColumnHeaders, rows: List<DatasetRow>, name: String) : DetailPaneState(name, true, columnHeaders, rows)
}
