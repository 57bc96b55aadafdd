package unnamed

class BillingProfileValue(
    override val key: ConfigurationItemDefinition,
    val options: Array<BillingGroup>,
    private val defaultOption: BillingGroup?
) : ConfigItem {

    /**
     * Returns the default as given; null when no profile was supplied.
     */
    override val defaultValue: Any?
        get() = defaultOption
}
