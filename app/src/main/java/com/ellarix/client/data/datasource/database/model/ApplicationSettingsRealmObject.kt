/*
 * Realm-stored record pairing a string key with a nullable string value.
 */
package com.ellarix.client.data.datasource.database.model

open class ApplicationSettingsRealmObject : io.realm.kotlin.types.RealmObject {
    var key: String = ""
    var value: String? = null
}
