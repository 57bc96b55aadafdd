/*
 * Exposes the integer position of DatasetGroupItemDefinitionRealmObject as a mutable property
 * reference whose setter accepts any Number.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to [DatasetGroupItemDefinitionRealmObject.position].
 */
internal object PositionProperty : MutablePropertyReference1Impl(
    DatasetGroupItemDefinitionRealmObject::class.java,
    "position",
    "getPosition()I",
    0
) {
    /**
     * The Int result is returned boxed.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as DatasetGroupItemDefinitionRealmObject).position

    /**
     * Any Number is narrowed with toInt: 2.9 becomes 2, and the Long 4294967297 wraps to 1.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as DatasetGroupItemDefinitionRealmObject).position = (value as Number).toInt()
    }
}
