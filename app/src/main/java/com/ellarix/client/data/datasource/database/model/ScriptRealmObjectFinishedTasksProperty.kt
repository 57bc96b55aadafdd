package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ScriptRealmObjectFinishedTasksProperty : MutablePropertyReference1Impl(
    ScriptRealmObject::class.java,
    "finishedTasks",
    "getFinishedTasks()Lio/realm/kotlin/types/RealmList;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as ScriptRealmObject).finishedTasks
    /**
     * Generics are erased at runtime, so this cast checks only for RealmList and never the
     * FinishedTaskRealmObject element type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ScriptRealmObject).finishedTasks = value as RealmList<FinishedTaskRealmObject>
    }
}
