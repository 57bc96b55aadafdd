package unnamed

/**
 * A [ConfigItemHolder] for integer values.
 *
 * @property key The unique identifier for this configuration field.
 * @property defaultValue Optional default value.
 */
class IntegerValue(
    override val key: ScriptConfigurationItemDefinition,
    override val defaultValue: Int?
) : ConfigItemHolder<Int>
