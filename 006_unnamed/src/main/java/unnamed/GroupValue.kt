package unnamed

/**
 * A [ConfigItem] backed by a list of dataset groups.
 *
 * @property options The available dataset groups.
 */
class GroupValue(
    override val key: ConfigurationItemDefinition,
    val options: Array<CustomDataset>,
    private val defaultOption: CustomDataset?
) : ConfigItem {

    /**
     * Returns the default as given; null when no dataset was supplied.
     */
    override val defaultValue: Any?
        get() = defaultOption
}
