/*
 * Renders a scrollable configuration form from the view model's UI state and runs a file-import
 * dialog beside it. Fields from every state are merged into one map, and only the visible ones are
 * drawn, each with an input widget chosen by its runtime type. Dropdowns whose state has an
 * onChange callback get an Import button that invokes that callback. While pendingImport holds a
 * value, a file dialog is shown. Picking a file launches the matching import on the IO dispatcher
 * and clears pendingImport, and dismissing the dialog clears it too.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import java.io.File

@Composable
fun ScriptConfigurationView(viewModel: ConfigurationFormViewModel) {
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 48.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // uiState may be null. In that case no fields render, the concurrency field is skipped,
        // and only the footnote can appear.
        val uiState = viewModel.uiState.value

        // The pairs from all states are flattened into one map, so if two states render the same
        // item, the one that comes later wins. The order of the list decides the order of the
        // rows.
        var fields = uiState?.getAllStates()
            ?.flatMap { it.renderedItems.toList() }
            ?.toMap() ?: emptyMap()

        fields.forEach { (item, field) ->
            if (field.visible.value) {
                var requiredTag = ""

                // A required field gets a star after its name, so a required item named "Proxies"
                // is titled "Proxies*". This matches the footnote drawn at the bottom.
                if (field.required.value) {
                    requiredTag = "*"
                }

                SettingsItem("${item.definition.name}$requiredTag", subtitle = item.definition.description) {
                    FormFieldContent(item, field)
                }

                Spacer(modifier = Modifier.height(8.dp))
            }
        }

        if (uiState != null) {
            SettingsItem(
                "# of concurrent tasks*",
                "The number of tasks to run concurrently for this script when supported."
            ) {
                // The concurrency field is always labelled required, and it is bound straight to
                // uiState.concurrentTasks rather than coming from the rendered items.
                TextField("# of concurrent tasks", uiState.concurrentTasks)
            }
        }

        // The required-field footnote is hidden while the view model reports loading.
        if(!viewModel.loading.value) {
            Spacer(modifier = Modifier.height(24.dp))
            captionText("* indicates required field", color = Color.Gray)
        }
    }

    // ErrorView sits outside the scrolling Column, so it does not scroll away with the form.
    ErrorView(viewModel.errorState)

    // The dialog stays open while pendingImport is non-null.
    viewModel.pendingImport.value?.let {
        ImportFromFileDialog(
            action = it.action,
            onDismiss = { dismissImportDialog(viewModel) },
            onFileSelected = { importFile(viewModel, it) }
        )
    }
}

@Composable
private fun FormFieldContent(item: ConfigItemHolder<*>, field: ConfigurationItem<*, *>) {
    // The branch is picked by the runtime type of the field, and the first match wins. Any other
    // type throws during composition.
    when (field) {
        is FieldState<*> -> Text(item, field)
        is SwitchFieldState -> Switch(field)
        is ValueState<*> -> Dropdown(item, field)
        is FileConfigurationItem -> File(field)
        else -> {
            throw RuntimeException("Unknown configurationItem ${item::class.simpleName}")
        }
    }
}

@Composable
private fun Text(item: ConfigItemHolder<*>, state: FieldState<*>) {
    TextField(item.definition.name, state, enabled = state.enabled.value)
}

@Composable
private fun Switch(state: SwitchFieldState) {
    SwitchInput(state)
}

@Composable
private fun Dropdown(item: ConfigItemHolder<*>, state: ValueState<*>) {
    // The Import button appears only when the state has an onChange callback. The dropdown takes
    // weight 1f, so it fills the width the button leaves.
    if (state.hasOnChange()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            DropdownTextField(
                item.definition.name,
                state,
                enabled = state.enabled.value,
                modifier = Modifier.weight(1f)
            )
            Spacer(modifier = Modifier.width(16.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                CerealButtonWithLabel(text = "Import") { onImportClick(state) }
            }
        }
    } else {
        DropdownTextField(
            label = item.definition.name,
            field = state,
            enabled = state.enabled.value,
        )
    }
}

@Composable
private fun File(state: FileConfigurationItem) {
    FilePicker(state)
}

private fun dismissImportDialog(viewModel: ConfigurationFormViewModel) {
    // The dialog is composed only while pendingImport is non-null, so setting it to null closes
    // the dialog on the next recomposition.
    viewModel.pendingImport.value = null
}

private fun importFile(viewModel: ConfigurationFormViewModel, path: File) {
    // The action is read once here, before pendingImport is cleared at the end of this function.
    when (val action = viewModel.pendingImport.value?.action) {
        is Action.ImportAccounts -> {
            // Read here, not inside the coroutine, because pendingImport is set to null right after
            // the launch.
            val formFieldState = viewModel.pendingImport.value?.formFieldState!!

            // Each import runs inside viewModel.scope on its IO dispatcher, so its lifetime
            // follows that scope and not the composition.
            viewModel.scope.launch(viewModel.dispatchers.io) {
                importAccountGroup(
                    path = path,
                    viewModel = viewModel,
                    vs = formFieldState
                )
            }
        }
        is Action.ImportBillingProfiles -> {
            val formFieldState = viewModel.pendingImport.value?.formFieldState!!

            viewModel.scope.launch(viewModel.dispatchers.io) {
                importBillingGroup(
                    path = path,
                    viewModel = viewModel,
                    vs = formFieldState
                )
            }
        }
        is Action.ImportProxies -> {
            val formFieldState = viewModel.pendingImport.value?.formFieldState!!

            viewModel.scope.launch(viewModel.dispatchers.io) {
                importProxyGroup(
                    path = path,
                    viewModel = viewModel,
                    vs = formFieldState
                )
            }
        }
        is Action.ImportDataset -> {
            // The dataset items are taken from the action before launch, together with
            // formFieldState, so the coroutine does not depend on pendingImport later.
            val items = action.items
            val formFieldState = viewModel.pendingImport.value?.formFieldState!!

            viewModel.scope.launch(viewModel.dispatchers.io) {
                importDatasetGroup(
                    path = path, viewModel = viewModel, items = items, vs = formFieldState
                )
            }
        }
        // Reached when pendingImport is null at the moment a file is picked; the exception
        // propagates to the caller.
        null -> {
            throw RuntimeException("File import config must be set in order to import files.")
        }
    }

    // Clearing pendingImport closes the import dialog. Each branch above reads formFieldState before
    // launching, so the coroutine never sees this null.
    viewModel.pendingImport.value = null
}

/**
 * The state passes itself to its own onChange callback. If the callback is null, nothing happens.
 */
private fun <T : Any> onImportClick(state: ValueState<T>) {
    state.onChange?.invoke(state)
}
