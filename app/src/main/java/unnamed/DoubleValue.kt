package unnamed

/**
 * A [ConfigItemHolder] for decimal values with double precision.
 *
 * @property key The definition of this configuration field.
 * @property defaultValue Optional default value.
 */
class DoubleValue(
    override val key: ScriptConfigurationItemDefinition,
    override val defaultValue: Double?
) : ConfigItemHolder<Double>
