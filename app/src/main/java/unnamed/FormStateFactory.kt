package unnamed

import com.ellarix.sdk.statemodifier.ScriptConfig

/**
 * Creates field states from configuration items
 */
fun createItem(
    item: ConfigItemHolder<*>,
    onUpdate: (ConfigurationItem<*, *>) -> Unit,
    configProvider: () -> ScriptConfig,
    onValueChange: (ConfigItemHolder<*>, ValueState<*>) -> Unit,
): ConfigurationItem<*, *> {
    // A when expression must cover every case, so each new ConfigItemHolder subtype needs a branch
    // here. Only the Account, BillingProfile, Group and Header branches report value changes
    // through onValueChange; the rest report only through onUpdate. UnsupportedItem never yields a
    // state and always throws.
    return when (item) {
        is BooleanValue -> ItemStateList(fields = listOf(ChoiceFieldState(item.key, configProvider)), onChange = onUpdate)
        is EnumValue -> ValueState(
            items = item.options.toList(),
            options = listOf(ChoiceFieldState(item.key, configProvider)),
            onSubmit = onUpdate,
        )

        is UnsupportedItem -> throw NullPointerException()
        is IntegerValue -> GroupLayout(
            fields = listOf(ChoiceFieldState(item.key, configProvider)),
            onChange = onUpdate,
        )

        is FloatValue -> ToggleState(fields = listOf(ChoiceFieldState(item.key, configProvider)), onChange = onUpdate)
        is FileValue -> FileConfigurationItem(fields = listOf(ChoiceFieldState(item.key, configProvider)), onChange = onUpdate)
        is DoubleValue -> NumberField(options = listOf(ChoiceFieldState(item.key, configProvider)), onChange = onUpdate)
        is ConfigurationItemEntry -> GroupFormState(
            fields = listOf(ChoiceFieldState(item.key, configProvider)),
            onChange = onUpdate,
        )

        is AccountValue -> ValueState(
            items = item.options.toList(),
            onSubmit = onUpdate,
            onChange = { state -> onItemChanged(onValueChange, item, state) },
            options = listOf(ChoiceFieldState(item.key, configProvider)),
        )

        is BillingProfileValue -> ValueState(
            items = item.options.toList(),
            onSubmit = onUpdate,
            onChange = { state -> onGroupChanged(onValueChange, item, state) },
            options = listOf(ChoiceFieldState(item.key, configProvider)),
        )

        is GroupValue -> ValueState(
            items = item.options.toList(),
            onSubmit = onUpdate,
            onChange = { state -> onSelectionChanged(onValueChange, item, state) },
            options = listOf(ChoiceFieldState(item.key, configProvider)),
        )

        is HeaderItem -> ValueState(
            items = item.options.toList(),
            onSubmit = onUpdate,
            onChange = { state -> onToggleChanged(onValueChange, item, state) },
            options = listOf(ChoiceFieldState(item.key, configProvider)),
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
