package unnamed

/**
 * One row of a billing profile CSV; the header names are the property names.
 */
data class BillingCsvRow(
    val profileName: String,
    val emailAddress: String,
    val phoneNumber: String,
    val cardNumber: String,
    val cardHolderName: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    val cvcCode: String,
    val shippingFirstName: String,
    val shippingLastName: String,
    val shippingAddress: String,
    val shippingAddressAddition: String?,
    val shippingZipcode: String,
    val shippingCity: String,
    val shippingState: String?,
    val shippingCountry: String,
    val billingFirstName: String,
    val billingLastName: String,
    val billingAddress: String,
    val billingAddressAddition: String?,
    val billingZipcode: String,
    val billingCity: String,
    val billingState: String?,
    val billingCountry: String,
)
