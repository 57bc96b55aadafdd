package unnamed

/**
 * A configuration item with selectable account groups and an optional default.
 */
class AccountValue(
    override val key: ScriptConfigurationItemDefinition,
    val options: Array<AccountGroupData>,
    private val defaultOption: AccountGroupData?
) : ConfigItemHolder<AccountGroupData> {

    /**
     * Returns the default as given; null when no group was supplied.
     */
    override val defaultValue: Any?
        get() = defaultOption
}
