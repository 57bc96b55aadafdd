package unnamed

/**
 * A configuration item with selectable account groups and an optional default.
 */
class AccountValue(
    override val key: ConfigurationItemDefinition,
    val options: Array<AccountGroupData>,
    private val defaultOption: AccountGroupData?
) : ConfigItem {

    /**
     * Returns the default as given; null when no group was supplied.
     */
    override val defaultValue: Any?
        get() = defaultOption
}
