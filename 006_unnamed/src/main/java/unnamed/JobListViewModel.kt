package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JobListViewModel : BaseViewModel() {

    private val jobStatusRepository: JobStatusRepository by repositoryFactory.provider({ jobStatusRepository })

    private val pinnedJobsSource: PinnedJobsSource by repositoryFactory.provider({ pinnedJobsSource })

    private val packageSource: ScriptPackageSource by repositoryFactory.provider({ packageSource })

    private val clearIfNeeded: ClearIfNeeded by repositoryFactory.provider({ clearIfNeeded })

    private val jobActions = TopicActions<ScriptPackageGroup>()

    private val groupActions = TopicActions<ScriptPackageInstance>()

    fun fetch() {
        viewModelScope.launch {
            packageSource.fetch { result: Output2<List<ScriptPackageGroup>, Exception> ->
                val mapped = result.mapSuccess { it.toItems() }
                // Results are applied on the main context because the callback may run elsewhere,
                // and jobActions and uiState are only touched here.
                withContext(repositoryFactory.main) {
                    handleResult(mapped, uiStateManager) { output ->
                        jobActions.update(output, true)
                        // An empty result shows ContentState.Empty rather than an empty item list.
                        uiState.value =
                            if (output.isEmpty()) ContentState.Empty
                            else ContentState.ItemsLoaded(jobActions)
                    }
                }
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            pinnedJobsSource.fetch { result: Output2<List<TaskRow>, Exception> ->
                withContext(repositoryFactory.main) {
                    // allJobs is assigned before filterVisible and refreshGroups run, so both see
                    // the new list.
                    allJobs = result.unwrap()
                    filterVisible()
                    refreshGroups(groupActions.selected)
                }
            }
        }
    }

    fun deleteGroup(input: ScriptPackageGroup) {
        viewModelScope.launch {
            jobStatusRepository.getUpdateUseCase(JobStatusSource.Params(input)) { result ->
                withContext(repositoryFactory.main) {
                    handleResult(result, uiStateManager) {
                        // The removed group loses its selection
                        val name = input.id
                        // Matching by id rather than by reference still catches a different object
                        // for the same group.
                        val selectedName = jobActions.selected?.id
                        if (name == selectedName) {
                            selectGroup(null)
                        }
                    }
                }
            }
        }
    }

    fun clearInstance(input: ScriptPackageInstance) {
        viewModelScope.launch {
            clearIfNeeded(input) { result: Output2<Unit, Exception> ->
                withContext(repositoryFactory.main) {
                    handleResult(result, uiStateManager) {
                        // The cleared instance loses its selection
                        val name = input.id
                        val selectedName = groupActions.selected?.id
                        if (name == selectedName) {
                            selectInstance(null)
                        }
                    }
                }
            }
        }
    }
}
