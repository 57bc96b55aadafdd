package unnamed

class TaskSelectAction(private val viewModel: JobListViewModel, private val item: TaskUiModel) : () -> Unit {
    override fun invoke() {
        val selectedJob = item.task
        viewModel.selectedJob.value = selectedJob
        // A null id removes the group's entry instead of storing null.
        viewModel.instancesModel.selected?.also { group ->
            if (selectedJob == null)
                viewModel.jobsById.remove(group)
            else viewModel.jobsById[group] = selectedJob
        }
        val history = viewModel.selectedJob.value?.statusHistory
        // No history clears the old errors.
        viewModel.logLines.value = if (history != null) {
            viewModel.formatHistory(history)
        } else {
            emptyList()
        }
    }
}
