package unnamed

import com.github.doyaaaaaken.kotlincsv.dsl.csvReader
import io.blackmo18.kotlin.grass.context.GrassParserContext
import io.blackmo18.kotlin.grass.pot.Plant
import java.io.File
import java.util.UUID

// The imports behind a form dropdown's "Import" button. Each makes a new group named after the
// file, stores it, and the field then offers and selects it.

/** Accounts from a CSV file with the AccountCsvRow columns. */
@OptIn(ExperimentalStdlibApi::class)
suspend fun importAccountGroup(path: File, viewModel: ConfigurationFormViewModel, vs: ValueState<*>) = viewModel.importGroup(vs) {
    val accounts = Plant<AccountCsvRow>(GrassParserContext(), AccountCsvRow::class).harvest(csvReader().readAllWithHeader(path))
        .map { AccountModel(UUID.randomUUID(), it.username, it.password) }
    AccountGroupData(UUID.randomUUID().toString(), path.nameWithoutExtension, accounts.size, accounts.asSequence())
        .also { viewModel.accounts.saveGroup(viewModel.user(), it) }
}

/** Billing profiles from a CSV file with the BillingCsvRow columns. */
suspend fun importBillingGroup(path: File, viewModel: ConfigurationFormViewModel, vs: ValueState<*>) = viewModel.importGroup(vs) {
    val profiles = viewModel.billingProfiles.importCsv(path)
    BillingGroup(UUID.randomUUID().toString(), path.nameWithoutExtension, profiles.size, profiles.asSequence())
        .also { viewModel.billingProfiles.saveBillingGroup(it) }
}

/** Proxies from a text file, one `<address>:<port>:<username>:<password>` a line. */
suspend fun importProxyGroup(path: File, viewModel: ConfigurationFormViewModel, vs: ValueState<*>) = viewModel.importGroup(vs) {
    val proxies = ProxyListReader().readProxies(path).map { Proxy(UUID.randomUUID(), it.address, it.port, it.username, it.password) }
    ProxyGroupData(UUID.randomUUID().toString(), path.nameWithoutExtension, proxies.size, proxies.asSequence())
        .also { viewModel.proxies.insertProxyGroup(it) }
}

/** Dataset entries of the given items from a CSV file whose header holds the item keys. */
suspend fun importDatasetGroup(
    path: File,
    viewModel: ConfigurationFormViewModel,
    items: List<ScriptConfigurationItemDefinition>,
    vs: ValueState<*>,
) = viewModel.importGroup(vs) {
    val entries = viewModel.datasets.importCsv(path, items)
    CustomDataset(UUID.randomUUID().toString(), path.nameWithoutExtension, entries.size, items, entries.asSequence())
        .also { viewModel.datasets.saveGroup(it) }
}
