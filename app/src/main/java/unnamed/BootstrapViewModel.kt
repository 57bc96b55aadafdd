/*
 * Drives the start-up screen through its Compose states: init launches the version check and, when
 * a KcefInitializer is given, the browser engine setup. finished lets the screen move on, and
 * errorDialog asks to install, retry or exit. installerFile is set once the download sits in a
 * temp file, and it makes the screen open the installer. Every failure goes through offerRetry,
 * whose Retry runs the failed step again.
 */
package unnamed

import Platform
import androidx.compose.runtime.mutableStateOf
import java.io.File
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Checks the latest version at the endpoint: the same (or an older) one finishes; a newer one
 * offers its installer, which is downloaded and handed to the screen. Skipping is offered only
 * while this version is at least the latest's minimum version.
 */
class BootstrapViewModel(
    private val scope: CoroutineScope,
    private val config: AppConfig,
    private val dispatchers: CoroutinesDispatcherProvider,
    errorPresenter: ErrorPresenter = ErrorPresenter(),
    private val kcef: KcefInitializer? = null,
) {
    val finished = mutableStateOf(false)
    val statusText = mutableStateOf("Checking for updates")
    val isLoading = mutableStateOf(true)
    val progress = mutableStateOf(0.0)
    val errorState = errorPresenter.state
    val errorDialog = mutableStateOf<ErrorDialog?>(null)
    val installerFile = mutableStateOf<File?>(null)

    init {
        scope.launch { checkVersion() }
        // The browser engine starts beside the version check; its errors are logged, not shown.
        kcef?.let { scope.launch(dispatchers.io) { it.initializeKcef() } }
    }

    private suspend fun checkVersion() {
        isLoading.value = true
        statusText.value = "Checking for updates"
        try {
            val latest = withContext(dispatchers.io) {
                // A null Platform.current() throws here and, like a failed fetch, ends in the
                // retry dialog.
                VersionChecker(config.endpoint).fetchLatestVersion(Platform.current()!!)
            }
            isLoading.value = false
            // Example: latest 1.2 against installed 1.10 compares 2 with 10, gives -1, and
            // finishes without offering an update.
            if (compareVersions(latest.version, config.version()) <= 0) {
                finished.value = true
                return
            }
            statusText.value = "Version ${latest.version} is available"
            // Example: installed 2.1 with minVersion 2.0 is optional and gets a Later button;
            // below the minimum only Install remains.
            val optional = compareVersions(config.version(), latest.minVersion) >= 0
            errorDialog.value = ErrorDialog(
                message = "Version ${latest.version} is available. Install it now?",
                confirmText = "Install",
                dismissText = if (optional) "Later" else null,
                onConfirmAction = { download(latest.downloadUrl) },
                onDismissAction = { errorDialog.value = null; finished.value = true },
            )
        } catch (e: Exception) {
            // The dialog callback is not a suspend function, so Retry launches a new coroutine for
            // the check.
            offerRetry("Unable to check for updates: ${e.message ?: e}") { scope.launch { checkVersion() } }
        }
    }

    private fun download(url: String) {
        errorDialog.value = null
        isLoading.value = true
        statusText.value = "Downloading the installer"
        scope.launch {
            try {
                // Downloading sets progress to the fraction read, e.g. 512 of 2048 bytes gives
                // 0.25; Finished writes the content to a temp file on the io dispatcher.
                Downloader.download(url).flowOn(dispatchers.io).collect { state ->
                    when (state) {
                        is Downloader.DownloadState.Downloading ->
                            progress.value = state.bytesRead.toDouble() / state.contentLength
                        is Downloader.DownloadState.Finished -> installerFile.value = withContext(dispatchers.io) {
                            // createTempFile puts a random part between prefix and suffix, so a
                            // URL ending in setup.exe gives installer-<random>-setup.exe and keeps
                            // its extension.
                            File.createTempFile("installer-", "-" + url.substringAfterLast('/')).also { file ->
                                file.outputStream().use { state.content.copyTo(it) }
                            }
                        }
                    }
                }
                progress.value = 1.0
                statusText.value = "The installer is ready"
                isLoading.value = false
            } catch (e: Exception) {
                offerRetry("Unable to download the installer: ${e.message ?: e}") { download(url) }
            }
        }
    }

    private fun offerRetry(message: String, retry: () -> Unit) {
        isLoading.value = false
        statusText.value = message
        errorDialog.value = ErrorDialog(message, "Retry", "Exit", { errorDialog.value = null; retry() }, { exitProcess(1) })
    }

    /** Compares dotted version numbers part by part, numerically. */
    private fun compareVersions(a: String, b: String): Int {
        // Parts that are not plain numbers count as 0, e.g. 1.2-beta reads as [1, 0].
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        // Missing parts count as 0, so 1.2 and 1.2.0 are equal; the first differing part decides
        // the sign.
        return (0 until maxOf(x.size, y.size))
            .map { (x.getOrElse(it) { 0 }).compareTo(y.getOrElse(it) { 0 }) }
            .firstOrNull { it != 0 } ?: 0
    }
}
