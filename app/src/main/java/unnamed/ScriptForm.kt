package unnamed

/**
 * Container for all groups in a script
 */
class ScriptForm(
    mainItems: List<ConfigItemHolder<*>>,
    private val childItems: Map<String, List<ConfigItemHolder<*>>>,
    onChange: (ConfigItemHolder<*>, ValueState<*>, ScriptFormSection) -> Unit,
) {

    /**
     * Every group, root included, reports changes through the same onChange.
     */
    val rootState: ScriptFormSection = ScriptFormSection(mainItems, onChange)
    val groupStates: Map<String, ScriptFormSection> = childItems.mapValues { (_, items) ->
        ScriptFormSection(items, onChange)
    }
    val concurrentTasks = IntFieldState(
            listOf(RequiredFieldValidator(), MinimumOneValidator()),
            1,
    )

    /**
     * Gets all form states as a list of state collections
     */
    fun getAllStates(): List<ScriptFormSection> {
        // The root state comes last, after the groups in childItems's iteration order.
        return groupStates.values + rootState
    }
}
