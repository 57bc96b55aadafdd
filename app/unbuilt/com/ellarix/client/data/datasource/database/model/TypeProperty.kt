/*
 * Exposes the type property of DatasetGroupItemDefinitionRealmObject as a mutable property
 * reference that reads and writes it by casting receiver and value.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to [DatasetGroupItemDefinitionRealmObject.type].
 */
internal object TypeProperty : MutablePropertyReference1Impl(
    DatasetGroupItemDefinitionRealmObject::class.java,
    "type",
    "getType()Ljava/lang/String;",
    0
) {
    /**
     * A receiver of another type fails the cast.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as DatasetGroupItemDefinitionRealmObject).type

    /**
     * Only a String value passes the cast, and null fails it.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as DatasetGroupItemDefinitionRealmObject).type = value as String
    }
}
