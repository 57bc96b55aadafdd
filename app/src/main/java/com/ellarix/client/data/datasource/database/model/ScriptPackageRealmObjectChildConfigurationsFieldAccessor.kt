/*
 * Exposes ScriptPackageRealmObject.childConfigurations as a mutable property reference whose get
 * and set cast the receiver and forward to the property.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ScriptPackageRealmObjectChildConfigurationsFieldAccessor : MutablePropertyReference1Impl(
    ScriptPackageRealmObject::class.java,
    "childConfigurations",
    "getChildConfigurations()Lio/realm/kotlin/types/RealmList;",
    0
) {
    override fun get(obj: Any?): Any? {
        return (obj as ScriptPackageRealmObject).childConfigurations
    }
    /**
     * The RealmList element type is erased at run time, so this cast only checks the list class.
     */
    override fun set(obj: Any?, value: Any?) {
        (obj as ScriptPackageRealmObject).childConfigurations = value as RealmList<ScriptConfigurationRealmObject>
    }
}
