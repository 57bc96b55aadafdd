package unnamed

/**
 * Configuration required when importing files
 */
data class FileImportConfig(
    val action: Action,
    private val configurationItem: ConfigItemHolder<*>,
    val formFieldState: ValueState<*>,
)
