package unnamed

abstract class ProxyViewState() {
    sealed class ProxyGroupMode {
        data object Hidden : ProxyGroupMode()
        data object AddingProxyGroup : ProxyGroupMode()
        /**
         * A plain class rather than a data class, so two instances with the same groupName are not
         * equal.
         */
        class EditProxyGroup(val groupName: String) : ProxyGroupMode()
        data object ImportFromFile : ProxyGroupMode()
    }
}
