/*
 * Gathers the five action-icon lambdas from their holder objects and exposes each through a
 * getter, so callers reach every icon through this one object.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object TaskIcons {
    /**
     * Read once when TaskIcons initializes; each getter below hands back this captured reference,
     * which is the holder's own lambda.
     */
    private val addTaskGroupIcon: @Composable RowScope.() -> Unit = AddTaskGroupIcon.instance
    private val editTaskGroupIcon: @Composable RowScope.() -> Unit = EditTaskGroupIcon.instance
    private val createTaskIcon: @Composable RowScope.() -> Unit = CreateTaskIcon.instance
    private val stopTaskIcon: @Composable RowScope.() -> Unit = StopTaskIcon.instance
    private val startTaskIcon: @Composable RowScope.() -> Unit = StartTaskIcon.instance

    fun getAddTaskGroupIcon() = addTaskGroupIcon

    fun getEditTaskGroupIcon() = editTaskGroupIcon

    fun getCreateTaskIcon() = createTaskIcon

    fun getStopTaskIcon() = stopTaskIcon

    fun getStartTaskIcon() = startTaskIcon
}
