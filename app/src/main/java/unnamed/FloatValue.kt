package unnamed

/**
 * A [ConfigItemHolder] for decimal floating-point values.
 *
 * @property key The definition of this configuration field.
 * @property defaultValue Optional default value.
 */
class FloatValue(
    override val key: ScriptConfigurationItemDefinition,
    override val defaultValue: Float?
) : ConfigItemHolder<Float>
