package unnamed

/**
 * What a file import reads: accounts (CSV), billing profiles (CSV), dataset entries of the given
 * items (CSV) or proxies (text).
 */
sealed class Action {
    data object ImportConfigUrl : Action()
    data object ImportConfigPath : Action()
    data class ImportConfigList(val items: List<ScriptConfigurationItemDefinition>) : Action()
    data object ImportConfigFolder : Action()
}
