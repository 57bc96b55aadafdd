package unnamed

/**
 * A [ConfigItem] for decimal values with double precision.
 *
 * @property key The unique identifier for this configuration field.
 * @property defaultValue Optional default value.
 */
class DoubleValue(
    override val key: ConfigurationItemDefinition,
    override val defaultValue: Double?
) : ConfigItem
