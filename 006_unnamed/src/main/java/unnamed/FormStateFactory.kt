package unnamed

import com.ellarix.sdk.statemodifier.ScriptConfig

/**
 * Creates field states from configuration items
 */
fun createItem(
    item: ConfigItemHolder<*>,
    onUpdate: (ScriptCheck<*, *>) -> Unit,
    configProvider: () -> ScriptConfig,
    onValueChange: (ConfigItemHolder<*>, ValueState<*>) -> Unit,
): ScriptCheck<*, *> {
    // A when expression must cover every case, so each new ConfigItemHolder subtype needs a branch
    // here. Only the Account, BillingProfile, Group and Header branches report value changes
    // through onValueChange; the rest report only through onUpdate. UnsupportedItem never yields a
    // state and always throws.
    return when (item) {
        is BooleanValue -> ItemStateList(fields = listOf(TextFieldState(item.key, configProvider)), onChange = onUpdate)
        is EnumValue -> ValueState(
            options = item.options.toList(),
            fields = listOf(ListFieldState(item.key, configProvider)),
            onChange = onUpdate,
        )

        is UnsupportedItem -> throw NullPointerException()
        is IntegerValue -> GroupLayout(
            fields = listOf(ChoiceFieldState(item.key, configProvider)),
            onChange = onUpdate,
        )

        is FloatValue -> ToggleState(fields = listOf(ChoiceFieldState(item.key, configProvider)), onChange = onUpdate)
        is DoubleValue -> NumberField(fields = listOf(ChoiceFieldState(item.key, configProvider)), onChange = onUpdate)
        is ConfigurationItemEntry -> GroupFormState(
            fields = listOf(ChoiceFieldState(item.item, configProvider)),
            onChange = onUpdate,
        )

        is AccountValue -> ValueState(
            options = item.options.toList(),
            onChange = onUpdate,
            onStateChange = { state -> onItemChanged(onValueChange, item, state) },
            fields = listOf(ListFieldState(item.key, configProvider)),
        )

        is BillingProfileValue -> ValueState(
            options = item.options.toList(),
            onChange = onUpdate,
            onStateChange = { state -> onGroupChanged(onValueChange, item, state) },
            fields = listOf(ListFieldState(item.key, configProvider)),
        )

        is GroupValue -> ValueState(
            options = item.options.toList(),
            onChange = onUpdate,
            onStateChange = { state -> onSelectionChanged(onValueChange, item, state) },
            fields = listOf(SectionFieldState(item.key, configProvider)),
        )

        is HeaderItem -> ValueState(
            options = item.options.toList(),
            onChange = onUpdate,
            onStateChange = { state -> onToggleChanged(onValueChange, item, state) },
            fields = listOf(ListFieldState(item.key, configProvider)),
        )
    }
}

/**
 * Passes the state on together with the item it belongs to, so the receiver can tell which config
 * item changed.
 */
private fun onItemChanged(
    callback: (ConfigItemHolder<*>, ValueState<*>) -> Unit,
    item: ConfigItemHolder<*>,
    state: ValueState<*>,
) = callback(item, state)

/**
 * Same forwarding as onItemChanged, used for billing profile items.
 */
private fun onGroupChanged(
    callback: (ConfigItemHolder<*>, ValueState<*>) -> Unit,
    item: ConfigItemHolder<*>,
    state: ValueState<*>,
) = callback(item, state)

/**
 * Same forwarding as onItemChanged, used for group items.
 */
private fun onSelectionChanged(
    callback: (ConfigItemHolder<*>, ValueState<*>) -> Unit,
    item: ConfigItemHolder<*>,
    state: ValueState<*>,
) = callback(item, state)

/**
 * Same forwarding as onItemChanged, used for header items.
 */
private fun onToggleChanged(
    callback: (ConfigItemHolder<*>, ValueState<*>) -> Unit,
    item: ConfigItemHolder<*>,
    state: ValueState<*>,
) = callback(item, state)
