package unnamed

/**
 * A text item; its default may be null.
 */
class StringValue(
    override val key: ScriptConfigurationItemDefinition,
    override val defaultValue: String?,
) : ConfigItemHolder<String>
