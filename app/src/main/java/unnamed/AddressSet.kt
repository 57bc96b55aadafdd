/*
 * One address for both roles, or separate shipping and billing addresses.
 */
package unnamed

sealed class AddressSet {
    data class Same(val address: Address) : AddressSet()
    data class Different(val shipping: Address, val billing: Address) : AddressSet()
}
