package unnamed

/** The editor's detail pane: nothing selected, or the form ([form]) of the selected package. */
sealed class ScriptDetailState {
    data object NoScriptSelected : ScriptDetailState()
    class ScriptSelected(val form: ConfigurationFormViewModel) : ScriptDetailState()
}
