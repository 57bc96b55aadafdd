package unnamed

/**
 * A [ConfigItemHolder] with a set of enum constants to choose from.
 *
 * @property key The definition of this configuration field.
 * @property options Array of enum constants to select from.
 */
class EnumValue(
    override val key: ScriptConfigurationItemDefinition,
    val options: Array<out Enum<*>>,
    private val defaultOption: Enum<*>?
) : ConfigItemHolder<Enum<*>> {

    /**
     * The default is returned as given and is not required to appear in options.
     */
    override val defaultValue: Any?
        get() = defaultOption
}
