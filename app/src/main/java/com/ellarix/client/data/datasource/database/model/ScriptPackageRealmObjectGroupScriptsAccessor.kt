/*
 * Mutable property reference to the scripts list of ScriptPackageGroupRealmObject, the group type
 * rather than ScriptPackageRealmObject; get and set cast the receiver and forward to that
 * property.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ScriptPackageRealmObjectGroupScriptsAccessor : MutablePropertyReference1Impl(
    ScriptPackageGroupRealmObject::class.java, "scripts", "getScripts()Lio/realm/kotlin/types/RealmList;", 0
) {
    override fun get(obj: Any?): Any? {
        return (obj as ScriptPackageGroupRealmObject).scripts
    }
    override fun set(obj: Any?, value: Any?) {
        (obj as ScriptPackageGroupRealmObject).scripts = value as RealmList<ScriptPackageRealmObject>
    }
}
