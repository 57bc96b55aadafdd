package unnamed

data class BillingGroup(val id: String, val name: String, val billingProfileCount: Int, val profiles: Sequence<BillingProfile>) {
    /** Shown in the form's dropdowns. */
    override fun toString() = name
}
