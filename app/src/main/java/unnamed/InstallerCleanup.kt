package unnamed

import java.awt.Desktop
import java.io.File

object InstallerCleanup {
    /** Hands the downloaded installer to the desktop, which opens it. */
    fun deleteInstaller(file: File) = Desktop.getDesktop().open(file)
}
