package com.ellarix.client.data.datasource.database.model

import io.realm.kotlin.types.EmbeddedRealmObject

class FinishedTaskStatusRealmObject : EmbeddedRealmObject {
    var message: String? = null
    var timestamp: Long = 0

    /**
     * This status value actually is used as ENUM, and stored as String in the db.
     */
    private var status: String? = null
    var statusEnum: FinishedTaskStatus?
        get() = try {
            // An unknown or null stored string matches no entry, so the lookup yields null.
            FinishedTaskStatus.entries.first { it.value == status }
        } catch (e: NoSuchElementException) {
            null
        }
        set(value) {
            // Setting null clears the stored string.
            status = value?.value
        }
}
