/*
 * Shows a read-only dialog that lists a script package's configuration values. A view model is
 * resolved from Koin with the coroutine scope and the package instance, and it supplies the items.
 * Each item with a non-null value becomes a settings row showing its definition's name and
 * description and its value as text. Back navigation calls onDismiss.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

@Composable
fun ViewConfigurationDialog(
    packageInstance: ScriptPackageInstance,
    scope: CoroutineScope = rememberCoroutineScope(),
    viewModel: PackageConfigurationViewModel = remember {
        // Remember has no keys, so the view model is built once per composition with the first
        // packageInstance and scope, and a later packageInstance is not picked up.
        KoinJavaComponent.get(PackageConfigurationViewModel::class.java, null) { parametersOf(scope, packageInstance) }
    },
    onDismiss: () -> Unit,
) {
    // The title quotes the manifest title, and the dialog has a fixed size of 1200 by 650 dp.
    Dialog(
        title = "Configuration for \"${packageInstance.definition.manifest.title}\"",
        modifier = Modifier.width(1200.dp).height(650.dp).padding(0.dp),
        onBack = onDismiss,
    ) {
        Box(Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
            val state = rememberScrollState()
            // Vertical scrolling lets a long list grow past the dialog's fixed height, and the
            // remembered state keeps the scroll position across recompositions.
            Column(Modifier.fillMaxSize().verticalScroll(state), Arrangement.Top, Alignment.Start) {
                // Only items that carry a value are shown
                for (config in viewModel.items.value.filter { it.value() != null }) {
                    // The spacer comes before every row, so the first row also sits 16 dp below
                    // the box padding.
                    Spacer(Modifier.height(16.dp))
                    SettingsItem(config.definition().name, config.definition().description) {
                        // The value is fetched again here and shown through toString.
                        body2Text(config.value().toString())
                    }
                }
            }
        }
    }
}
