/*
 * Mutable property reference to ScriptPackageRealmObject.numberOfConcurrentTasks; get returns the
 * boxed Integer and set accepts an Int or null.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ScriptPackageRealmObjectNumberOfConcurrentTasksFieldAccessor : MutablePropertyReference1Impl(
    ScriptPackageRealmObject::class.java,
    "numberOfConcurrentTasks",
    "getNumberOfConcurrentTasks()Ljava/lang/Integer;",
    0
) {
    override fun get(obj: Any?): Any? {
        return (obj as ScriptPackageRealmObject).numberOfConcurrentTasks
    }
    /**
     * A Long or other number type is not converted and throws ClassCastException.
     */
    override fun set(obj: Any?, value: Any?) {
        (obj as ScriptPackageRealmObject).numberOfConcurrentTasks = value as Int?
    }
}
