package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import java.io.File

import kotlin.system.exitProcess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Draws the startup screen from the view model's observable values. The default view model is
 * fetched from Koin once, because remember has no key, and receives this screen's coroutine scope
 * as its parameter. A caller may pass its own scope or view model instead. The onFinished call
 * only happens once finished reads true.
 */
@Composable
fun BootstrapScreen(
    scope: CoroutineScope = rememberCoroutineScope(),
    viewModel: BootstrapViewModel = remember { KoinJavaComponent.get(BootstrapViewModel::class.java, null) { parametersOf(scope) } },
    onFinished: () -> Unit
) {
    // Runs after composition, once while finished stays true.
    if (viewModel.finished.value) LaunchedEffect(Unit) { onFinished.invoke() }
    // The icon, status row and progress bar are stacked and centred both ways over the theme's
    // surface colour.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.surface)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource("application.svg"),
            contentDescription = "App Icon",
            modifier = Modifier.width(150.dp).height(150.dp),
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.height(8.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = viewModel.statusText.value,
                color = Color.White
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The 16.dp spacer in the else branch matches the spinner's size, so the row keeps one
            // width. Because the row is centred, the status text then stays put when loading
            // stops.
            if (viewModel.isLoading.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            } else {
                Spacer(modifier = Modifier.size(16.dp))
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The determinate indicator reads progress as a fraction from 0 to 1. For example, 0.5
        // fills half of a bar that spans 70% of the screen's width.
        LinearProgressIndicator(
            progress = viewModel.progress.value.toFloat(),
            modifier = Modifier.fillMaxWidth(0.7f),
        )
    }

    // The error state is passed on every recomposition, after the Column in the same scope.
    ErrorView(viewModel.errorState)

    // This dialog shows only while errorDialog holds a value. Its onDismissRequest is empty, so
    // tapping outside or pressing back does nothing and a button must be chosen.
    if (viewModel.errorDialog.value != null) {
        // The value is read once into a local. The click handlers then act on the error that was
        // shown, rather than re-reading state that may be null by then.
        val attachedError = viewModel.errorDialog.value!!
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(
                    onClick = { attachedError.onConfirmAction() },
                    content = {
                        Text(
                            text = attachedError.confirmText.uppercase()
                        )
                    }
                )
            },
            modifier = Modifier.widthIn(min = 400.dp),
            dismissButton = {
                if (attachedError.dismissText != null) {
                    // This button exists only when dismissText is set; otherwise the dismiss slot
                    // stays empty.
                    TextButton(
                        onClick = { attachedError.onDismissAction() },
                        content = {
                            Text(
                                text = attachedError.dismissText.uppercase()
                            )
                        }
                    )
                }
            },
            title = { Text(text = attachedError.message) }
        )
    }

    if (viewModel.installerFile.value != null) {
        val file = viewModel.installerFile.value!!
        // The countdown starts at 5 and is kept while this branch stays in composition.
        var countdown by remember { mutableStateOf(5) }
        // The effect is keyed on countdown, so each change restarts it. Each run waits one second
        // and lowers the value once: 5, 4, 3, 2, 1, 0. This gives about five seconds before the
        // else branch acts.
        LaunchedEffect(countdown) {
            if (countdown > 0) {
                delay(1000)
                countdown--
            } else {
                // Countdown reached zero: hand the installer file on and close the app
                InstallerLauncher.openInstaller(file)
                // exitProcess does not return, so nothing after the installer call runs in this
                // process.
                exitProcess(0)
            }
        }
        // Clicking the button skips the rest of the countdown and does the same as reaching zero.
        AlertDialog(
            onDismissRequest = {},
            title = { Text("The installer will open in $countdown seconds...") },
            confirmButton = {
                TextButton(
                    onClick = {
                        InstallerLauncher.openInstaller(file)
                        exitProcess(0)
                    },
                    content = BootstrapScreenComposables.openLabel
                )
            },
            modifier = Modifier.widthIn(min = 400.dp)
        )
    }
}
