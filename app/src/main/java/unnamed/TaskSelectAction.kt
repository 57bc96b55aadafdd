package unnamed

class TaskSelectAction(private val viewModel: JobListViewModel, private val item: TaskUiModel) : () -> Unit {
    override fun invoke() {
        val selectedJob = item.task
        viewModel.selectedJob.value = selectedJob
        // A null task removes the script instance's entry instead of storing null.
        viewModel.instancesModel.selected?.also { instance ->
            if (selectedJob == null)
                viewModel.selectedTaskByInstance.remove(instance)
            else viewModel.selectedTaskByInstance[instance] = selectedJob
        }
        val history = viewModel.selectedJob.value?.statusHistory
        // No history clears the old log lines.
        viewModel.logLines.value = if (history != null) {
            viewModel.formatHistory(history)
        } else {
            emptyList()
        }
    }
}
