/*
 * Exposes the isScriptIdentifier flag of DatasetGroupItemDefinitionRealmObject as a mutable
 * property reference that reads and writes the field through direct casts.
 */
package com.ellarix.client.data.datasource.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to [DatasetGroupItemDefinitionRealmObject.isScriptIdentifier].
 */
internal object IsScriptIdentifierProperty : 
    MutablePropertyReference1Impl(
    DatasetGroupItemDefinitionRealmObject::class.java,
    "isScriptIdentifier",
    "isScriptIdentifier()Z",
    0
) {
    /**
     * Any receiver that is not a DatasetGroupItemDefinitionRealmObject fails the cast.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as DatasetGroupItemDefinitionRealmObject).isScriptIdentifier

    /**
     * The value must already be a Boolean; null or other types fail the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as DatasetGroupItemDefinitionRealmObject).isScriptIdentifier = value as Boolean
    }
}
