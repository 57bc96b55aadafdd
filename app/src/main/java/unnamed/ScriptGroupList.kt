package unnamed

/**
 * Container for all groups in a script
 */
class ScriptGroupList(
    mainItems: List<ConfigItemHolder<*>>,
    private val childItems: Map<String, List<ConfigItemHolder<*>>>,
    onChange: (ConfigItemHolder<*>, ValueState<*>, ScriptGroup) -> Unit,
) {

    /**
     * Every group, root included, reports changes through the same onChange.
     */
    val rootState: ScriptGroup = ScriptGroup(mainItems, onChange)
    val groupStates: Map<String, ScriptGroup> = childItems.mapValues { (_, items) ->
        ScriptGroup(items, onChange)
    }
    val concurrentTasks = IntFieldState(
            listOf(RequiredFieldValidator(), MinimumOneValidator()),
            1,
    )

    /**
     * Gets all form states as a list of state collections
     */
    fun getAllStates(): List<ScriptGroup> {
        // The root state comes last, after the groups in childItems's iteration order.
        return groupStates.values + rootState
    }
}
