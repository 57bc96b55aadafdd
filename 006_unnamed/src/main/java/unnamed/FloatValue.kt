package unnamed

/**
 * A [ConfigItem] for decimal floating-point values.
 *
 * @property key The unique identifier for this configuration field.
 * @property defaultValue Optional default value.
 */
class FloatValue(
    override val key: ConfigurationItemDefinition,
    override val defaultValue: Float?
) : ConfigItem
