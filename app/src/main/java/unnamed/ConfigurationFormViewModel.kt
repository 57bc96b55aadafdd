/*
 * init loads, on the io dispatcher, the user's account groups, billing groups, proxy groups and
 * datasets. It wraps every script item in a ConfigItemHolder that offers those as choices and
 * publishes the ScriptForm in uiState; a failure goes to errorPresenter. loading turns false after
 * either outcome. An Import button sets pendingImport; importGroup then adds the imported group to
 * the field and selects it.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The configuration form of one script package: the main script's items, one group per child
 * script, the "# of concurrent tasks" field, and the imports of its dropdowns.
 */
class ConfigurationFormViewModel(
    val scope: CoroutineScope,
    val scriptPackage: ScriptPackage,
    val dispatchers: CoroutinesDispatcherProvider,
    private val identitySource: IdentitySource,
    val accounts: AccountGroupRepository,
    val billingProfiles: BillingProfileRepository,
    val proxies: ProxyRepository,
    val datasets: DatasetRepository,
    private val errorPresenter: ErrorPresenter,
) {
    val uiState = mutableStateOf<ScriptForm?>(null)
    val loading = mutableStateOf(true)
    val errorState = errorPresenter.state
    val pendingImport = mutableStateOf<FileImportConfig?>(null)

    init {
        scope.launch(dispatchers.io) {
            try {
                // first() takes one snapshot of each list, so groups created later reach a field
                // only through importGroup.
                val options = Options(
                    accounts.observeGroups(user()).first(), billingProfiles.observeBillingGroups().first(),
                    proxies.getProxyGroups().first(), datasets.observeGroups().first(),
                )
                val list = ScriptForm(
                    scriptPackage.mainScript.definition.items.map { options.holder(it) },
                    scriptPackage.childScripts.mapValues { (_, child) -> child.definition.items.map { options.holder(it) } },
                    ::onImport,
                )
                // refresh runs on every state before uiState is set, so the first composition
                // already sees refreshed values.
                list.getAllStates().forEach { it.refresh() }
                uiState.value = list
            } catch (e: Exception) {
                errorPresenter.showError(e)
            }
            // Reached after success or a caught exception; on failure uiState stays null.
            loading.value = false
        }
    }

    suspend fun user(): User = identitySource.currentUser()

    /** The Import button of a dropdown opens the import dialog for the field's kind of group. */
    private fun onImport(item: ConfigItemHolder<*>, state: ValueState<*>, group: ScriptFormSection) {
        // Any other holder, proxy groups included, falls to the proxy import.
        val action = when (item) {
            is AccountValue -> Action.ImportAccounts
            is BillingProfileValue -> Action.ImportBillingProfiles
            is DatasetGroupValue -> Action.ImportDataset((item.key.type as ConfigItemType.DatasetConfigItem).items)
            else -> Action.ImportProxies
        }
        // Only one import is pending at a time; a second click replaces the first.
        pendingImport.value = FileImportConfig(action, item, state)
    }

    /** Adds the group [create] makes to the field's choices and selects it; a failure shows in the error dialog. */
    suspend fun importGroup(vs: ValueState<*>, create: suspend () -> Any) {
        try {
            val group = create()
            @Suppress("UNCHECKED_CAST")
            val state = vs as ValueState<Any>
            // A new list with the group appended is assigned, then the group is selected; because
            // the cast is unchecked, the caller must pass a group of the state's own type.
            state.items.value = state.items.value + group
            state.setValue(group)
        } catch (e: Exception) {
            // If create throws, nothing is added or selected.
            errorPresenter.showError(e)
        }
    }

    private class Options(
        val accounts: List<AccountGroupData>,
        val billingGroups: List<BillingGroup>,
        val proxyGroups: List<ProxyGroupData>,
        val datasets: List<CustomDataset>,
    ) {
        /**
         * The when has no else branch, so each ConfigItemType must have a case here; group types
         * get the loaded groups as choices, and every default passed is null.
         */
        @Suppress("UNCHECKED_CAST")
        fun holder(d: ScriptConfigurationItemDefinition): ConfigItemHolder<*> = when (val type = d.type) {
            ConfigItemType.IntConfigItem -> IntegerValue(d, null)
            ConfigItemType.StringConfigItem -> StringValue(d, null)
            is ConfigItemType.EnumConfigItem -> EnumValue(d, type.valueType.java.enumConstants as Array<out Enum<*>>, null)
            ConfigItemType.BooleanConfigItem -> BooleanValue(d, null)
            ConfigItemType.FloatConfigItem -> FloatValue(d, null)
            ConfigItemType.DoubleConfigItem -> DoubleValue(d, null)
            ConfigItemType.FileConfigItem -> FileValue(d, null)
            is ConfigItemType.DatasetConfigItem -> DatasetGroupValue(d, datasets.toTypedArray(), null)
            ConfigItemType.AccountConfigItem -> AccountValue(d, accounts.toTypedArray(), null)
            ConfigItemType.BillingProfileConfigItem -> BillingProfileValue(d, billingGroups.toTypedArray(), null)
            ConfigItemType.ProxyGroupConfigItem -> ProxyGroupValue(d, proxyGroups.toTypedArray())
            ConfigItemType.ProxyConfigItem -> UnsupportedItem(d)
        }
    }
}
