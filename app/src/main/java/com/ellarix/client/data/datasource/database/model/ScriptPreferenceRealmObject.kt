/*
 * Realm-stored record pairing a package name and key with an optional string value.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmObject

open class ScriptPreferenceRealmObject : RealmObject {
    var packageName: String = ""
    var key: String = ""
    var value: String? = null
}
