/*
 * Exposes the name property of DatasetGroupItemDefinitionRealmObject as a mutable property
 * reference with cast-based get and set.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to [DatasetGroupItemDefinitionRealmObject.name].
 */
internal object NameProperty : MutablePropertyReference1Impl(
    DatasetGroupItemDefinitionRealmObject::class.java,
    "name",
    "getName()Ljava/lang/String;",
    0
) {
    /**
     * A receiver of another type fails the cast.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as DatasetGroupItemDefinitionRealmObject).name

    /**
     * A non-String value fails the cast, and null is not accepted.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as DatasetGroupItemDefinitionRealmObject).name = value as String
    }
}
