package unnamed

/**
 * A [ConfigItem] for integer values.
 *
 * @property key The unique identifier for this configuration field.
 * @property defaultValue Optional default value.
 */
class IntegerValue(
    override val key: ConfigurationItemDefinition,
    override val defaultValue: Int?
) : ConfigItem
