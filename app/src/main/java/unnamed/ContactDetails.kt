package unnamed

/**
 * The payment card of a billing profile.
 */
data class ContactDetails(val cardNumber: String, val cardHolderName: String, val expiration: Metadata, val cvcCode: String)
