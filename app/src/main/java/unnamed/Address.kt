/*
 * A postal address; addressAddition and state may be null.
 */
package unnamed

data class Address(
    val firstName: String,
    val lastName: String,
    val address: String,
    val addressAddition: String?,
    val zipcode: String,
    val city: String,
    val state: String?,
    val country: Country,
)
