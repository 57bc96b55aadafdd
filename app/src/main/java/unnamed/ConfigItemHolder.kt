package unnamed

/**
 * One item of a script's configuration form: its definition ([key]) and default value. Each
 * subtype stands for one [ConfigItemType].
 */
sealed interface ConfigItemHolder<T> {
    val key: ScriptConfigurationItemDefinition
    val defaultValue: Any?
    val definition: ScriptConfigurationItemDefinition get() = key
}
