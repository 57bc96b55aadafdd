package unnamed

/**
 * What a file import reads: accounts (CSV), billing profiles (CSV), dataset entries of the given
 * items (CSV) or proxies (text).
 */
sealed class Action {
    data object ImportAccounts : Action()
    data object ImportBillingProfiles : Action()
    data class ImportDataset(val items: List<ScriptConfigurationItemDefinition>) : Action()
    data object ImportProxies : Action()
}
