/*
 * Reads and writes billing groups and profiles in a realm chosen per user, and converts between
 * Realm objects and domain models. Lookups query by UUID and map the first match. The only write
 * path shown, saveGroup, converts a group together with all its profiles inside a write
 * transaction. mapGroupToDomain and mapProfileToDomain expose the same conversions to the flow
 * collectors.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.BillingProfileGroupRealmObject
import com.ellarix.client.data.datasource.database.model.BillingProfileRealmObject
import com.ellarix.client.data.datasource.database.model.CreditCardRealmObject
import com.ellarix.client.data.datasource.database.model.ShippingAddressRealmObject
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmUUID
import java.util.UUID

class BillingProfileLocalDataSource(
    val realmProvider: RealmProvider,
) {

    /**
     * The group, its profiles, cards and addresses are converted and copied inside one write
     * block, so they are persisted together or, if the block throws, not at all.
     */
    suspend fun saveGroup(user: User, group: BillingGroup) {
        realmProvider.getRealm(user)
            .write { group.toGroupRealm(realm = this) }
    }

    /**
     * RealmUUID.from throws if id is not a valid UUID string. The result is null when no group has
     * that id.
     */
    fun findGroup(user: User, id: String): BillingGroup? = realmProvider.getRealm(user)
        .query<BillingProfileGroupRealmObject>("id == \$0", RealmUUID.from(id))
        .first()
        .find()
        ?.toGroupDomain()

    /**
     * Works like findGroup, but a stored profile that lacks any nested object makes
     * toProfileDomain throw instead of returning null.
     */
    fun findProfile(user: User, id: String): BillingProfile? = realmProvider.getRealm(user)
        .query<BillingProfileRealmObject>("id == \$0", RealmUUID.from(id))
        .first()
        .find()
        ?.toProfileDomain()

    fun mapGroupToDomain(group: BillingProfileGroupRealmObject): BillingGroup = group.toGroupDomain()

    fun mapProfileToDomain(profile: BillingProfileRealmObject): BillingProfile = profile.toProfileDomain()

    /**
     * profiles is a lazy sequence, so each profile is converted only when the sequence is
     * iterated. billingProfileCount is counted eagerly.
     */
    private fun BillingProfileGroupRealmObject.toGroupDomain(): BillingGroup {
        return BillingGroup(
            id = id.toString(),
            name = name,
            billingProfileCount = billingProfiles.count(),
            profiles = billingProfiles.asSequence().map { it.toProfileDomain() },
        )
    }

    fun BillingProfileRealmObject.toProfileDomain(): BillingProfile {
        // All three nested objects are required, even when the billing address is unused
        val paymentCard = creditCard!!.toPaymentCardDomain()
        val shipping = shippingAddress!!.toAddressDomain()
        val billing = billingAddress!!.toAddressDomain()
        // The Realm id becomes a java.util.UUID through its string form. When the flag is set,
        // only the shipping object is used and the billing object is read but discarded.
        return BillingProfile(
            id = UUID.fromString(id.toString()),
            profileName = profileName,
            emailAddress = emailAddress,
            phoneNumber = phoneNumber,
            paymentCard = paymentCard,
            addresses = if (shippingAddressIsSameAsBillingAddress) {
                AddressSet.Same(address = shipping)
            } else {
                AddressSet.Different(
                    shipping = shipping,
                    billing = billing,
                )
            }
        )
    }

    private fun CreditCardRealmObject.toPaymentCardDomain(): PaymentCard {
        return PaymentCard(
            cardNumber = cardNumber,
            cardHolderName = cardHolderName,
            expiration = CardExpiration(
                expirationMonth = expirationMonth,
                expirationYear = expirationYear
            ),
            cvcCode = cvcCode
        )
    }

    /**
     * A country code that Country.fromCode does not recognise reads back as Country.Netherlands
     * instead of failing.
     */
    private fun ShippingAddressRealmObject.toAddressDomain(): Address {
        return Address(
            firstName = firstName,
            lastName = lastName,
            address = address,
            addressAddition = addressAddition,
            zipcode = zipcode,
            city = city,
            state = state,
            country = Country.fromCode(value = country) ?: Country.Netherlands,
        )
    }

    /**
     * Builds an unmanaged profile, which becomes managed only when toGroupRealm copies the
     * enclosing group into the realm.
     */
    private fun BillingProfile.toProfileRealm(): BillingProfileRealmObject {
        val source = this@toProfileRealm

        return BillingProfileRealmObject().apply {
            this.id = RealmUUID.from(source.id.toString())
            this.profileName = source.profileName
            this.emailAddress = source.emailAddress
            this.phoneNumber = source.phoneNumber
            creditCard = CreditCardRealmObject().apply {
                this.cardNumber = source.paymentCard.cardNumber
                this.cardHolderName = source.paymentCard.cardHolderName
                this.cvcCode = source.paymentCard.cvcCode
                this.expirationMonth = source.paymentCard.expiration.expirationMonth
                this.expirationYear = source.paymentCard.expiration.expirationYear
            }
            // The flag written here is what toProfileDomain later reads to choose between
            // AddressSet.Same and AddressSet.Different.
            when (val addresses = source.addresses) {
                is AddressSet.Same -> {
                    // One address object serves as both shipping and billing address
                    val address = addresses.address.toAddressRealm()
                    this.shippingAddress = address
                    this.billingAddress = address
                    this.shippingAddressIsSameAsBillingAddress = true
                }

                is AddressSet.Different -> {
                    this.shippingAddress = addresses.shipping.toAddressRealm()
                    this.billingAddress = addresses.billing.toAddressRealm()
                    this.shippingAddressIsSameAsBillingAddress = false
                }
            }
        }
    }

    /**
     * The country is stored as its code, which toAddressDomain turns back into a Country.
     */
    private fun Address.toAddressRealm(): ShippingAddressRealmObject {
        return ShippingAddressRealmObject().apply {
            this.firstName = this@toAddressRealm.firstName
            this.lastName = this@toAddressRealm.lastName
            this.address = this@toAddressRealm.address
            this.addressAddition = this@toAddressRealm.addressAddition
            this.city = this@toAddressRealm.city
            this.zipcode = this@toAddressRealm.zipcode
            this.state = this@toAddressRealm.state
            this.country = this@toAddressRealm.country.code
        }
    }

    /**
     * Needs an open write transaction, hence the MutableRealm parameter. copyToRealm also copies
     * the nested profiles, cards and addresses.
     */
    private fun BillingGroup.toGroupRealm(
        realm: MutableRealm,
    ): BillingProfileGroupRealmObject {
        val source = this@toGroupRealm

        return realm.copyToRealm(
            BillingProfileGroupRealmObject().apply {
                this.id = RealmUUID.from(source.id)
                this.name = source.name
                // source.profiles is a sequence, so toList materialises it before it becomes a
                // RealmList.
                this.billingProfiles = source.profiles.map { it.toProfileRealm() }.toList()
                    .toRealmList()
            }
        )
    }
}
