package unnamed

/**
 * key may be null here, unlike the key of the wrapped item.
 */
class ConfigurationItemEntry(
    override val item: ScriptConfigurationItemDefinition,
    override val key: String?,
) : ConfigItem
