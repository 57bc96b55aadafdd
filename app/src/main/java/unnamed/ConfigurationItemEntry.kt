package unnamed

/**
 * A text item; its default may be null.
 */
class ConfigurationItemEntry(
    override val key: ScriptConfigurationItemDefinition,
    override val defaultValue: String?,
) : ConfigItemHolder<String>
