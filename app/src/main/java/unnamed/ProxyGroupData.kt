package unnamed

/**
 * A named group of proxies; count is the number of proxies when the group was read.
 */
data class ProxyGroupData(val id: String, val name: String, val count: Int, val proxies: Sequence<Proxy>) {
    /** Shown in the form's dropdowns. */
    override fun toString() = name
}
