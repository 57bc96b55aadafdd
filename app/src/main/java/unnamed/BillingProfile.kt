/*
 * A billing profile's contact details, card and addresses under a UUID.
 */
package unnamed

import java.util.UUID

data class BillingProfile(
    val id: UUID,
    val profileName: String,
    val emailAddress: String,
    val phoneNumber: String,
    val paymentCard: PaymentCard,
    val addresses: AddressSet,
)
