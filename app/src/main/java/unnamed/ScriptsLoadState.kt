package unnamed

/** The editor's list of installed script packages. */
sealed class ScriptsLoadState {
    data class ScriptsLoadStateLoaded(val scripts: List<ScriptPackage>) : ScriptsLoadState()
    data object ScriptsLoadStateEmpty : ScriptsLoadState()
    data class ScriptsLoadStateError(val throwable: Throwable) : ScriptsLoadState()
}
