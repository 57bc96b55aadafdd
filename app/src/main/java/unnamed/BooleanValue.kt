package unnamed

/**
 * A [ConfigItemHolder] holding a boolean value.
 *
 * @property key The definition of this configuration field.
 * @property defaultValue Optional default value for the field.
 */
class BooleanValue(
    override val key: ScriptConfigurationItemDefinition,
    override val defaultValue: Boolean?
) : ConfigItemHolder<Boolean>
