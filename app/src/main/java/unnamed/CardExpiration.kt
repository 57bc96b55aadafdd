package unnamed

/**
 * A card's expiry.
 */
data class CardExpiration(val expirationMonth: Int, val expirationYear: Int)
