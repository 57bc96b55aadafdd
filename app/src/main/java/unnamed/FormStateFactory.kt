package unnamed

import com.ellarix.sdk.statemodifier.ScriptConfig

/**
 * Creates field states from configuration items
 */
fun createFieldState(
    item: ConfigItemHolder<*>,
    onUpdate: (ConfigurationItem<*, *>) -> Unit,
    configProvider: () -> ScriptConfig,
    onValueChange: (ConfigItemHolder<*>, ValueState<*>) -> Unit,
): ConfigurationItem<*, *> {
    // A when expression must cover every case, so each new ConfigItemHolder subtype needs a branch
    // here. Only the Account, BillingProfile, Group and ProxyGroup branches report value changes
    // through onValueChange; the rest report only through onUpdate. UnsupportedItem never yields a
    // state and always throws.
    return when (item) {
        is BooleanValue -> SwitchFieldState(fields = listOf(ConfigItemValidator(item.key, configProvider)), onChange = onUpdate)
        is EnumValue -> ValueState(
            items = item.options.toList(),
            options = listOf(ConfigItemValidator(item.key, configProvider)),
            onSubmit = onUpdate,
        )

        is UnsupportedItem -> throw NullPointerException()
        is IntegerValue -> IntFieldState(
            fields = listOf(ConfigItemValidator(item.key, configProvider)),
            onChange = onUpdate,
        )

        is FloatValue -> FloatFieldState(fields = listOf(ConfigItemValidator(item.key, configProvider)), onChange = onUpdate)
        is FileValue -> FileConfigurationItem(fields = listOf(ConfigItemValidator(item.key, configProvider)), onChange = onUpdate)
        is DoubleValue -> DoubleFieldState(options = listOf(ConfigItemValidator(item.key, configProvider)), onChange = onUpdate)
        is StringValue -> TextFieldState(
            fields = listOf(ConfigItemValidator(item.key, configProvider)),
            onChange = onUpdate,
        )

        is AccountValue -> ValueState(
            items = item.options.toList(),
            onSubmit = onUpdate,
            onChange = { state -> onAccountChanged(onValueChange, item, state) },
            options = listOf(ConfigItemValidator(item.key, configProvider)),
        )

        is BillingProfileValue -> ValueState(
            items = item.options.toList(),
            onSubmit = onUpdate,
            onChange = { state -> onBillingProfileChanged(onValueChange, item, state) },
            options = listOf(ConfigItemValidator(item.key, configProvider)),
        )

        is DatasetGroupValue -> ValueState(
            items = item.options.toList(),
            onSubmit = onUpdate,
            onChange = { state -> onDatasetGroupChanged(onValueChange, item, state) },
            options = listOf(ConfigItemValidator(item.key, configProvider)),
        )

        is ProxyGroupValue -> ValueState(
            items = item.options.toList(),
            onSubmit = onUpdate,
            onChange = { state -> onProxyGroupChanged(onValueChange, item, state) },
            options = listOf(ConfigItemValidator(item.key, configProvider)),
        )
    }
}

/**
 * Passes the state on together with the item it belongs to, so the receiver can tell which config
 * item changed.
 */
private fun onAccountChanged(
    callback: (ConfigItemHolder<*>, ValueState<*>) -> Unit,
    item: ConfigItemHolder<*>,
    state: ValueState<*>,
) = callback(item, state)

/**
 * Same forwarding as onAccountChanged, used for billing profile items.
 */
private fun onBillingProfileChanged(
    callback: (ConfigItemHolder<*>, ValueState<*>) -> Unit,
    item: ConfigItemHolder<*>,
    state: ValueState<*>,
) = callback(item, state)

/**
 * Same forwarding as onAccountChanged, used for group items.
 */
private fun onDatasetGroupChanged(
    callback: (ConfigItemHolder<*>, ValueState<*>) -> Unit,
    item: ConfigItemHolder<*>,
    state: ValueState<*>,
) = callback(item, state)

/**
 * Same forwarding as onAccountChanged, used for proxy group items.
 */
private fun onProxyGroupChanged(
    callback: (ConfigItemHolder<*>, ValueState<*>) -> Unit,
    item: ConfigItemHolder<*>,
    state: ValueState<*>,
) = callback(item, state)
