/*
 * Orders task UI models by the rank that JobListViewModel gives to the class of each task's latest
 * status.
 */
package unnamed

class TaskStatusComparator : Comparator<TaskUiModel> {

    override fun compare(left: TaskUiModel, right: TaskUiModel): Int {
        // Status classes missing from the order map get Int.MAX_VALUE, so they sort after every
        // ranked status and tie with each other.
        val leftRank = JobListViewModel.getStateOrder()[left.task.latestStatus::class] ?: Int.MAX_VALUE
        val rightRank = JobListViewModel.getStateOrder()[right.task.latestStatus::class] ?: Int.MAX_VALUE
        return leftRank.compareTo(rightRank)
    }
}
