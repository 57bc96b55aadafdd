/*
 * Read-only reference to ScriptRealmObject.scriptPackage, whose getter returns RealmResults; with
 * no set override, it offers no way to write the property.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.PropertyReference1Impl

internal object ScriptRealmObjectScriptPackageProperty : PropertyReference1Impl(
    ScriptRealmObject::class.java,
    "scriptPackage",
    "getScriptPackage()Lio/realm/kotlin/query/RealmResults;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as ScriptRealmObject).scriptPackage
}
