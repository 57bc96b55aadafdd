package unnamed

/** Whether the editor is creating a task. */
sealed class ScriptsUiLoadStatus {
    data object Idle : ScriptsUiLoadStatus()
    data object Loading : ScriptsUiLoadStatus()
}
