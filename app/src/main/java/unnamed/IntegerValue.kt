package unnamed

/**
 * A [ConfigItemHolder] for integer values.
 *
 * @property key The definition of this configuration field.
 * @property defaultValue Optional default value.
 */
class IntegerValue(
    override val key: ScriptConfigurationItemDefinition,
    override val defaultValue: Int?
) : ConfigItemHolder<Int>
