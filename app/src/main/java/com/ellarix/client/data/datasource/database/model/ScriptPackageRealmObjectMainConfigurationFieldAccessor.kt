/*
 * Mutable property reference to ScriptPackageRealmObject.mainConfiguration that casts the receiver
 * and forwards reads and writes.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ScriptPackageRealmObjectMainConfigurationFieldAccessor : MutablePropertyReference1Impl(
    ScriptPackageRealmObject::class.java,
    "mainConfiguration",
    "getMainConfiguration()Lcom/ellarix/client/data/datasource/database/model/ScriptConfigurationRealmObject;",
    0
) {
    override fun get(obj: Any?): Any? {
        return (obj as ScriptPackageRealmObject).mainConfiguration
    }
    /**
     * The cast is to a nullable type, so null is assigned as is, while any other type throws
     * ClassCastException.
     */
    override fun set(obj: Any?, value: Any?) {
        (obj as ScriptPackageRealmObject).mainConfiguration = value as ScriptConfigurationRealmObject?
    }
}
