package unnamed

/** Detail pane of the Proxies and Script datasets screens for the selected group. */
sealed class ConnectionState(
    val name: String,
    val enabled: Boolean,
    val columnHeaders: ColumnHeaders? = null,
    val rows: List<DatasetRow> = emptyList(),
) {
    val editEnabled get() = enabled
    val deleteEnabled get() = enabled
    val importEnabled get() = enabled

    class DisconnectedState(title: String) : ConnectionState(title, false)
    class ConnectingState(name: String) : ConnectionState(name, true)
    class Empty(name: String) : ConnectionState(name, true)
    class ConnectedState(columnHeaders: ColumnHeaders, rows: List<DatasetRow>, name: String) : ConnectionState(name, true, columnHeaders, rows)
}
