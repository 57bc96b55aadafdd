package unnamed

import java.io.File

object ScriptFiles {
    /** Script packages are jar files. */
    fun isScriptFile(file: File) = file.isFile && file.extension == "jar"
}
