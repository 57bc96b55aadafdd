/*
 * Shows a fixed-size dialog for picking an installed script package and starting a task from it,
 * driven by a TaskEditorViewModel that Koin builds from the caller's coroutine scope and group.
 * The left pane renders the view model's list state, the right pane its detail state, and the
 * bottom bar reloads the scripts. The floating button checks the configuration fields before
 * asking the view model to create a task, and a warning message from the view model opens a
 * confirmation dialog that retries with force. Once createdTask turns non-null, the result goes to
 * onCreated and then onDismiss.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.AlertDialog
import androidx.compose.material.BottomAppBar
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope

import org.koin.compose.koinInject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Used only as the title of the dialog opened by TaskEditor.
 */
private const val dialogTitle = "Installed scripts"

/**
 * By default, scope is tied to this composition and config is injected by Koin. The view model
 * receives scope and group through factoryParams, so passing a viewModel argument bypasses both.
 */
@Composable
fun TaskEditor(
    group: ScriptPackageGroup,
    scope: CoroutineScope = rememberCoroutineScope(),
    config: AppConfig = koinInject(),
    viewModel: TaskEditorViewModel = remember {
        // remember has no keys, so the view model is built once for this composition. A later
        // change to scope or group does not create a new one.
        KoinJavaComponent.get<TaskEditorViewModel>(
            TaskEditorViewModel::class.java,
            parameters = { factoryParams(scope, group) },
        )
    },
    onCreated: (ScriptPackageInstance) -> Unit,
    onDismiss: () -> Unit,
) {
    // While the view model holds a result, it is reported once, after composition, through
    // onCreated first and only then is the dialog closed. Callers therefore see the selection
    // before the dismiss.
    val newInstance = viewModel.createdTask.value
    if (newInstance != null) {
        // Keyed by the instance, so recompositions that still see the same instance do not report
        // it again; only a different instance restarts the effect.
        LaunchedEffect(newInstance) {
            onCreated(newInstance)
            onDismiss()
        }
    }

    // Closing through onBack calls onDismiss alone, so onCreated is not called on that path.
    Dialog(
        title = dialogTitle,
        modifier = Modifier
            .width(1200.dp)
            .height(650.dp)
            .padding(0.dp),
        onBack = onDismiss,
        content = {
            Scaffold(
                bottomBar = {
                    BottomAppBar(
                        backgroundColor = MaterialTheme.colors.surface,
                    ) {
                        // Takes the same 0.35 share of the width as the script list column below.
                        Row(
                            modifier = Modifier
                                .weight(0.35f),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The button is given the current syncState, and its click asks the
                            // view model to reload the installed scripts.
                            SyncIconButton(viewModel.syncState.value) { viewModel.reloadScripts() }
                        }
                    }
                },
                floatingActionButton = {
                    FloatingActionButton(
                        backgroundColor = MaterialTheme.colors.secondary,
                        contentColor = contentColorFor(MaterialTheme.colors.secondary),
                        onClick = {
                            if (viewModel.detailState.value is ScriptDetailState.ScriptSelected) {
                                // Start only when every field of every section is valid
                                val allValid = viewModel.scriptConfigViewModel?.let { configViewModel ->
                                    val fields = configViewModel.uiState.value?.let { configuration ->
                                        configuration.getAllStates().map { section -> section.renderedItems.values.toList() }
                                            .flatten() + configuration.concurrentTasks
                                    } ?: emptyList()
                                    // all() on an empty list is true, so a config view model whose
                                    // uiState is null passes this check; a missing
                                    // scriptConfigViewModel yields false instead. For example,
                                    // three valid rendered items plus an invalid concurrentTasks
                                    // field give false.
                                    fields.all { field -> field.isValid }
                                } ?: false
                                // When any field is invalid, this click does nothing further.
                                if (allValid)
                                    // The first attempt passes false. If the view model sets
                                    // errorMessage, the warning dialog's Start button retries with
                                    // force = true.
                                    viewModel.createTask(false)
                            }
                        },
                        content = {
                            when (viewModel.runState.value) {
                                is ScriptsUiLoadStatus.Loading -> {
                                    // A 24 dp spinner replaces the play icon while runState is
                                    // Loading.
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(24.dp),
                                        color = MaterialTheme.colors.onPrimary,
                                        strokeWidth = 2.dp
                                    )
                                }

                                else -> {
                                    // Every runState other than Loading shows the play icon.
                                    Icon(
                                        painter = painterResource("icons/ic_play.svg"),
                                        contentDescription = "Start task"
                                    )
                                }
                            }
                        },
                    )
                },
                isFloatingActionButtonDocked = true,
                content = { paddingValues ->
                    val listState = remember { viewModel.listState }
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The left pane takes 35% of the width. The 56 dp bottom padding matches
                        // the default height of the Material BottomAppBar, so the list's end is
                        // not hidden behind the bar.
                        Column(
                            modifier = Modifier
                                .weight(0.35f)
                                .padding(bottom = 56.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // A loaded state lists the scripts, an error state prints the
                            // throwable's text in the error colour, and an empty state offers the
                            // marketplace link. Any other list state leaves the pane blank.
                            when (val state = listState.value) {
                                is ScriptsLoadState.ScriptsLoadStateLoaded -> InstalledScripts(state.scripts, viewModel)
                                is ScriptsLoadState.ScriptsLoadStateError -> Text(state.throwable.toString(), color = MaterialTheme.colors.error)
                                is ScriptsLoadState.ScriptsLoadStateEmpty -> {
                                    NoScriptsAvailableView(
                                        config = config
                                    )
                                }
                            }
                        }

                        // Separates the script list from the configuration pane.
                        DividerView()

                        // The right pane fills the height and takes the remaining 65% of the
                        // width, with the same bottom padding as the left pane.
                        Column(
                            modifier = Modifier
                                .fillMaxHeight()
                                .weight(0.65f)
                                .padding(bottom = 56.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Only the empty and selected detail states render here. Any other detail
                            // state leaves the panel blank.
                            when (val state = viewModel.detailState.value) {
                                is ScriptDetailState.NoScriptSelected -> {
                                    NoItemSelectedView()
                                }

                                is ScriptDetailState.ScriptSelected -> {
                                    // The selected state carries the form that this pane renders.
                                    ScriptConfigurationView(state.form)
                                }
                            }
                        }
                    }
                }
            )
        }
    )

    // Composed after the dialog, so the error view is drawn alongside it and not inside its
    // content.
    ErrorView(viewModel.errorState)

    // Reads errorMessage on each composition, so setting it from createTask opens the warning on
    // top of the editor.
    StartScriptWarningConfirmationDialog(viewModel)
}

/**
 * The dialog is present only while errorMessage is non-null. An outside tap and Cancel both call
 * clearError. Start nulls the message itself, which hides the dialog, and then retries with force
 * = true; if that retry sets a new message, the dialog shows again.
 */
@Composable
private fun StartScriptWarningConfirmationDialog(viewModel: TaskEditorViewModel) {
    val message = viewModel.errorMessage.value
    if (message != null) {
        AlertDialog(
            onDismissRequest = { viewModel.clearError() },
            modifier = Modifier.widthIn(min = 400.dp),
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.errorMessage.value = null
                        viewModel.createTask(force = true)
                    }
                ) {
                    Text("Start")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { viewModel.clearError() }
                ) {
                    Text("Cancel")
                }
            },
            title = { Text("Warning") },
            text = {
                Text(message)
            }
        )
    }
}

/**
 * The selected row is found by equality with the package held by scriptConfigViewModel. With no
 * config view model, no row is marked. The whole list scrolls in one column, and a click passes
 * the script to selectScript.
 */
@Composable
private fun InstalledScripts(scripts: List<ScriptPackage>, viewModel: TaskEditorViewModel) {
    val selected = viewModel.scriptConfigViewModel?.scriptPackage
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // Builds every row eagerly; there is no lazy list here.
        scripts.forEach { script ->
            ListItem(content = { Text(script.manifest.title) }, selected = script == selected) { viewModel.selectScript(script) }
        }
    }
}

/**
 * Fills the detail pane with a centred prompt while no script is selected.
 */
@Composable
private fun NoItemSelectedView() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            "Please, select a script to configure.",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4,
        )
    }
}

/**
 * Centred empty-state message with a link that opens config.marketplaceUrl through the platform's
 * URI handler.
 */
@Composable
private fun NoScriptsAvailableView(config: AppConfig) {
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            "No installed scripts",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4,
        )
        // The first padding sits outside the clickable area, and the 4 dp after clickable lies
        // inside it, which enlarges the tap target around the link text.
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .clickable { uriHandler.openUri(config.marketplaceUrl) }
                .padding(4.dp)
        ) {
            Text(
                "Search for scripts in the marketplace",
                color = MaterialTheme.colors.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5,
            )
        }
    }
}

/**
 * The parameters reach the TaskEditorViewModel definition in this order: scope first,
 * then group.
 */
private fun factoryParams(scope: CoroutineScope, group: ScriptPackageGroup): ParametersHolder =
    parametersOf(scope, group)
