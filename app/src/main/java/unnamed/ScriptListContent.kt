package unnamed

/** The editor's detail pane: nothing selected, or the form ([form]) of the selected package. */
sealed class ScriptListContent {
    data object ScriptListEmpty : ScriptListContent()
    class ScriptSelected(val form: ConfigurationFormViewModel) : ScriptListContent()
}
