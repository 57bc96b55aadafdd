/*
 * Realm-persisted credit card record holding number, holder name, CVC and expiry month and year.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmObject

class CreditCardRealmObject : RealmObject {
    /**
     * Default values give the no-argument constructor that Realm needs to build instances.
     */
    var cardNumber: String = ""
    var cardHolderName: String = ""
    var cvcCode: String = ""
    var expirationMonth: Int = 0
    var expirationYear: Int = 0
}
