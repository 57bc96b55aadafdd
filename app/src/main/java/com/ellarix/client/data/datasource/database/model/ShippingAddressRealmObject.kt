/*
 * Realm-stored shipping address: required text fields default to empty strings, while the address
 * addition and state may stay null.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmObject

class ShippingAddressRealmObject : RealmObject {
    var firstName: String = ""
    var lastName: String = ""
    var address: String = ""
    var addressAddition: String? = null
    var city: String = ""
    var zipcode: String = ""
    var state: String? = null
    var country: String = ""
}
