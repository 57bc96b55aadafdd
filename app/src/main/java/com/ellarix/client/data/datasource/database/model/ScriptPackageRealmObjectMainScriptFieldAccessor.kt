/*
 * Mutable property reference to ScriptPackageRealmObject.mainScript whose get and set cast the
 * receiver and forward to the property.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ScriptPackageRealmObjectMainScriptFieldAccessor : MutablePropertyReference1Impl(
    ScriptPackageRealmObject::class.java,
    "mainScript",
    "getMainScript()Lcom/ellarix/client/data/datasource/database/model/ScriptRealmObject;",
    0
) {
    override fun get(obj: Any?): Any? {
        return (obj as ScriptPackageRealmObject).mainScript
    }
    /**
     * Nullable cast: null passes through, while a value that is not a ScriptRealmObject throws
     * ClassCastException.
     */
    override fun set(obj: Any?, value: Any?) {
        (obj as ScriptPackageRealmObject).mainScript = value as ScriptRealmObject?
    }
}
