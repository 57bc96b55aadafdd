package unnamed

import java.awt.Desktop
import java.io.File

object InstallerLauncher {
    /** Hands the downloaded installer to the desktop, which opens it. */
    fun openInstaller(file: File) = Desktop.getDesktop().open(file)
}
