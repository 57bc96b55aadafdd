package unnamed

/**
 * A card's expiry.
 */
data class Metadata(val expirationMonth: Int, val expirationYear: Int)
