package unnamed

/**
 * The payment card of a billing profile.
 */
data class PaymentCard(val cardNumber: String, val cardHolderName: String, val expiration: CardExpiration, val cvcCode: String)
