package unnamed

data class AccountGroupData(val id: String, val name: String, val count: Int, val accounts: Sequence<AccountModel>) {
    /** Shown in the form's dropdowns. */
    override fun toString() = name
}
