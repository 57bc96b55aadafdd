package unnamed

/**
 * A dataset group: its item definitions and its entries.
 */
data class CustomDataset(
    val id: String,
    val name: String,
    val datasetCount: Int,
    val items: List<ScriptConfigurationItemDefinition>,
    val datasets: Sequence<DatasetEntry>,
) {
    /** Shown in the form's dropdowns. */
    override fun toString() = name
}
