/*
 * Exposes the description property of DatasetGroupItemDefinitionRealmObject as a mutable
 * reflective property reference whose get and set cast and forward directly to the object.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to [DatasetGroupItemDefinitionRealmObject.description].
 */
internal object DescriptionProperty : 
    MutablePropertyReference1Impl(
    DatasetGroupItemDefinitionRealmObject::class.java,
    "description",
    "getDescription()Ljava/lang/String;",
    0
) {
    /**
     * The receiver cast fails for any object of another type.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as DatasetGroupItemDefinitionRealmObject).description

    /**
     * A value that is not a String fails the cast, and null is rejected too.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as DatasetGroupItemDefinitionRealmObject).description = value as String
    }
}
