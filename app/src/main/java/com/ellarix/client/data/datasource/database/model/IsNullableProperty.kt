/*
 * Exposes the isNullable flag of DatasetGroupItemDefinitionRealmObject as a mutable property
 * reference; the signature names a JVM getter returning boolean.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to [DatasetGroupItemDefinitionRealmObject.isNullable].
 */
internal object IsNullableProperty : 
    MutablePropertyReference1Impl(
    DatasetGroupItemDefinitionRealmObject::class.java,
    "isNullable",
    "isNullable()Z",
    0
) {
    /**
     * The result is boxed, since the return type is Any?.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as DatasetGroupItemDefinitionRealmObject).isNullable

    /**
     * Only Boolean values pass the cast, so a String such as "true" fails.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as DatasetGroupItemDefinitionRealmObject).isNullable = value as Boolean
    }
}
