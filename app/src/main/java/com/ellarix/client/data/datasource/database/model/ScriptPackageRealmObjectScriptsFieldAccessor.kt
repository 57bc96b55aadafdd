/*
 * Mutable property reference to ScriptPackageRealmObject.scripts, a RealmList of
 * ScriptRealmObject; get and set cast the receiver and forward.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ScriptPackageRealmObjectScriptsFieldAccessor : MutablePropertyReference1Impl(
    ScriptPackageRealmObject::class.java, "scripts", "getScripts()Lio/realm/kotlin/types/RealmList;", 0
) {
    override fun get(obj: Any?): Any? {
        return (obj as ScriptPackageRealmObject).scripts
    }
    /**
     * Only the list class is checked here, since the element type is erased at run time.
     */
    override fun set(obj: Any?, value: Any?) {
        (obj as ScriptPackageRealmObject).scripts = value as RealmList<ScriptRealmObject>
    }
}
