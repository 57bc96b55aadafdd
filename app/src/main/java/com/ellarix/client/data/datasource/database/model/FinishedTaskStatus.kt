/*
 * Defines four task states, each carrying a lowercase string in value.
 */
package com.ellarix.client.data.datasource.database.model

enum class FinishedTaskStatus(val value: String) {
    IDLE("idle"),
    RUNNING("running"),
    SUCCESS("success"),
    ERROR("error")
}
