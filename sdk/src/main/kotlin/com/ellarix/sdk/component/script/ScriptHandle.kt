package com.ellarix.sdk.component.script

/** A started child script. */
interface ScriptHandle {
    suspend fun getStatus(): Status

    /** Its tasks: all, those idle or running, those failed and those finished. */
    data class Status(val total: Int, val active: Int, val failed: Int, val finished: Int)
}
