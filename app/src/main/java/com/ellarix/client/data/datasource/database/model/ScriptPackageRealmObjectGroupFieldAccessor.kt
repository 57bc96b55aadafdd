/*
 * Read-only property reference to ScriptPackageRealmObject.group; get casts the receiver and
 * returns the value, and no setter is provided.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.PropertyReference1Impl

internal object ScriptPackageRealmObjectGroupFieldAccessor : PropertyReference1Impl(
    ScriptPackageRealmObject::class.java, "group", "getGroup()Lio/realm/kotlin/query/RealmResults;", 0
) {
    override fun get(obj: Any?): Any? {
        return (obj as ScriptPackageRealmObject).group
    }
}
