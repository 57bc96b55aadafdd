/*
 * Mutable property reference to ScriptPackageRealmObject.packageName with casting get and set.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ScriptPackageRealmObjectPackageNameFieldAccessor : MutablePropertyReference1Impl(
    ScriptPackageRealmObject::class.java, "packageName", "getPackageName()Ljava/lang/String;", 0
) {
    override fun get(obj: Any?): Any? {
        return (obj as ScriptPackageRealmObject).packageName
    }
    /**
     * The nullable String cast lets null through; a non-String value throws ClassCastException.
     */
    override fun set(obj: Any?, value: Any?) {
        (obj as ScriptPackageRealmObject).packageName = value as String?
    }
}
