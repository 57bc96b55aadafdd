package unnamed

import java.util.UUID

data class BillingProfile(
    val id: UUID,
    val profileName: String,
    val emailAddress: String,
    val phoneNumber: String,
    val contactDetails: ContactDetails,
    val addresses: AddressSet,
)
