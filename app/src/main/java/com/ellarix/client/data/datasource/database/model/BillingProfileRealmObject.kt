/*
 * A stored billing profile with contact details, an optional credit card and optional shipping and
 * billing addresses; a new object gets a random UUID primary key.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmUUID
import io.realm.kotlin.types.annotations.PrimaryKey

class BillingProfileRealmObject : RealmObject {
    @PrimaryKey
    var id: RealmUUID = RealmUUID.random()
    var profileName: String = ""
    var emailAddress: String = ""
    var phoneNumber: String = ""
    /**
     * Realm derives this from the groups whose billingProfiles list contains this profile; it is
     * read-only.
     */
    val group: RealmResults<BillingProfileGroupRealmObject> by backlinks(BillingProfileGroupRealmObject::billingProfiles)
    var creditCard: CreditCardRealmObject? = null
    var shippingAddress: ShippingAddressRealmObject? = null
    var billingAddress: ShippingAddressRealmObject? = null
    var shippingAddressIsSameAsBillingAddress: Boolean = true
}
