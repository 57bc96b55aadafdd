package unnamed

/** Configuration keys the app itself fills in. */
enum class ConfigurationKey(val key: String) {
    KEY_CUSTOM_DATASET("custom_dataset"),
    KEY_NUMBER_OF_TASKS("number_of_tasks"),
}
