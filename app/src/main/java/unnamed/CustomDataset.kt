package unnamed

/**
 * A dataset group: its item definitions and its entries.
 */
data class CustomDataset(
    val id: String,
    val name: String,
    val entryCount: Int,
    val items: List<ScriptConfigurationItemDefinition>,
    val entries: Sequence<DatasetEntry>,
) {
    /** Shown in the form's dropdowns. */
    override fun toString() = name
}
