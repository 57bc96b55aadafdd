/*
 * A download is idle, in progress with a progress value, or finished with its file.
 */
package unnamed

import java.io.File

sealed class DownloadState {
    object Idle : DownloadState()
    data class Downloading(val progress: Int) : DownloadState()
    data class Finished(val file: File) : DownloadState()
}
