package unnamed

import PreferenceReader
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import java.time.Instant
import java.util.UUID

/**
 * The task editor ("Installed scripts") of one task group: the installed packages, the form of the
 * selected one and the task it creates. Loading the list first installs the user's subscriptions.
 */
class TaskEditorViewModel(
    private val scope: CoroutineScope,
    group: ScriptPackageGroup,
    private val scriptManager: ScriptManager,
    private val identitySource: IdentitySource,
    private val dispatchers: CoroutinesDispatcherProvider,
    errorPresenter: ErrorPresenter,
    private val api: ApiClient,
    private val preferences: PreferenceReader,
) : KoinComponent {
    val listState = mutableStateOf<ScriptsLoadState>(ScriptsLoadState.ScriptsLoadStateLoaded(emptyList()))
    val syncState = mutableStateOf<AuthState>(AuthState.Loading)
    val detailState = mutableStateOf<ScriptDetailState>(ScriptDetailState.NoScriptSelected)
    val runState = mutableStateOf<ScriptsUiLoadStatus>(ScriptsUiLoadStatus.Idle)
    val createdTask = mutableStateOf<ScriptPackageInstance?>(null)
    val errorMessage = mutableStateOf<String?>(null)
    val errorState = errorPresenter.state

    val scriptConfigViewModel: ConfigurationFormViewModel?
        get() = (detailState.value as? ScriptDetailState.ScriptSelected)?.form

    init {
        reloadScripts()
    }

    fun reloadScripts() {
        scope.launch(dispatchers.io) {
            syncState.value = AuthState.Loading
            try {
                val user = identitySource.currentUser()
                // A failed sync shows on the sync button; the scripts already installed still list.
                val failure = runCatching { installSubscriptions(user) }.exceptionOrNull()
                scriptManager.reloadScripts(user)
                val scripts = scriptManager.getScriptsFlow(user).value
                listState.value = if (scripts.isEmpty()) ScriptsLoadState.ScriptsLoadStateEmpty
                else ScriptsLoadState.ScriptsLoadStateLoaded(scripts)
                syncState.value = failure?.let { AuthState.Error(it.message ?: it.toString()) } ?: AuthState.Spinning(true)
            } catch (e: Exception) {
                listState.value = ScriptsLoadState.ScriptsLoadStateError(e)
                syncState.value = AuthState.Error(e.message ?: e.toString())
            }
        }
    }

    /**
     * Installs the release of each subscribed script that isn't installed and replaces an installed
     * one of another version code: the draft release when development scripts are shown and there
     * is one, else the latest release.
     */
    private suspend fun installSubscriptions(user: User) {
        val drafts = preferences.observe(PreferenceKey.DevelopmentScriptsEnabled).first()
        for (script in api.getSubscriptions().map { it.script }) {
            val release = script.latestDraftRelease?.takeIf { drafts } ?: script.latestRelease ?: continue
            val installed = scriptManager.findScript(script.publicIdentifier, user)
            when {
                installed == null -> scriptManager.installScript(script.publicIdentifier, release, api.downloadRelease(script, release), user)
                installed.manifest.versionCode != release.versionCode ->
                    scriptManager.replaceScript(installed, release, api.downloadRelease(script, release), user)
            }
        }
    }

    fun selectScript(script: ScriptPackage) {
        detailState.value = ScriptDetailState.ScriptSelected(get { parametersOf(scope, script) })
    }

    /**
     * Validates the form unless [force]; a configuration the validator refuses asks first through
     * [errorMessage]. Then hands the new task over through [createdTask].
     */
    fun createTask(force: Boolean) {
        val form = scriptConfigViewModel ?: return
        val groups = form.uiState.value ?: return
        runState.value = ScriptsUiLoadStatus.Loading
        scope.launch(dispatchers.io) {
            val script = form.scriptPackage
            val main = groups.rootState.collectValues()
            val children = groups.groupStates.mapValues { it.value.collectValues() }
            val valid = validate(script.mainScript.definition, main, false) &&
                children.all { (alias, config) -> validate(script.childScripts.getValue(alias).definition, config, false) }
            if (force || valid) {
                createdTask.value = ScriptPackageInstance(
                    UUID.randomUUID().toString(), main, children, script, Instant.now(), groups.concurrentTasks.getCurrent() ?: 1
                )
            } else {
                errorMessage.value = "The configuration of \"${script.manifest.title}\" is not complete. Start the task anyway?"
            }
            runState.value = ScriptsUiLoadStatus.Idle
        }
    }

    fun clearError() {
        errorMessage.value = null
    }
}
