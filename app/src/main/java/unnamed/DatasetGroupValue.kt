package unnamed

/**
 * A [ConfigItemHolder] backed by a list of dataset groups.
 *
 * @property options The available dataset groups.
 */
class DatasetGroupValue(
    override val key: ScriptConfigurationItemDefinition,
    val options: Array<CustomDataset>,
    private val defaultOption: CustomDataset?
) : ConfigItemHolder<CustomDataset> {

    /**
     * Returns the default as given; null when no dataset was supplied.
     */
    override val defaultValue: Any?
        get() = defaultOption
}
