/*
 * Exposes the scripts list of a ScriptPackageRealmObject as a mutable property reference, so
 * callers can read or replace it through get and set on an untyped receiver.
 */
package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ScriptPackageRealmObjectScriptsProperty : MutablePropertyReference1Impl(
    ScriptPackageRealmObject::class.java,
    "scripts",
    "getScripts()Lio/realm/kotlin/types/RealmList;",
    0,
) {
    /**
     * A receiver that is not a ScriptPackageRealmObject throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as ScriptPackageRealmObject).scripts
    /**
     * Only RealmList is checked at runtime, never the ScriptRealmObject element type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ScriptPackageRealmObject).scripts = value as RealmList<ScriptRealmObject>
    }
}
