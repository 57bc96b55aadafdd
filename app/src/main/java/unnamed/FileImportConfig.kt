package unnamed

/**
 * Configuration required when importing files
 */
data class FileImportConfig(
    val datasetType: Action,
    private val configurationItem: ConfigItemHolder<*>,
    val formFieldState: ValueState<*>,
)
