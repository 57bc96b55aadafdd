/*
 * Holds a billing-profile configuration item, its selectable billing groups and an optional
 * default group.
 */
package unnamed

class BillingProfileValue(
    override val key: ScriptConfigurationItemDefinition,
    val options: Array<BillingGroup>,
    private val defaultOption: BillingGroup?
) : ConfigItemHolder<BillingGroup> {

    override val defaultValue: Any?
        get() = defaultOption
}
