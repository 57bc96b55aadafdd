/*
 * Property reference for ScriptRealmObject.scriptId; set requires a non-null String, so null or
 * any other value makes the cast throw before the field changes.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ScriptRealmObjectScriptIdProperty : MutablePropertyReference1Impl(
    ScriptRealmObject::class.java,
    "scriptId",
    "getScriptId()Ljava/lang/String;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as ScriptRealmObject).scriptId
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ScriptRealmObject).scriptId = value as String
    }
}
