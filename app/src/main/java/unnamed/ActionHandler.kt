package unnamed

import java.io.File

/**
 * Writes an import's template file and counts the records of a chosen file.
 */
interface ActionHandler {
    fun write(action: Action, file: File)
    fun countRows(action: Action, file: File): ImportRecordStats
}
