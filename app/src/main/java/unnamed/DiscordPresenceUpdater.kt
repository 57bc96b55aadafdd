package unnamed

import DiscordNotifierImpl
import DiscordPresenceBuilder
import PreferenceReader
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Starts Discord rich presence once the Discord status switch is on, and from then on shows the
 * number of running tasks in it.
 */
class DiscordPresenceUpdater(
    private val notifier: DiscordNotifierImpl,
    private val preferences: PreferenceReader,
    private val tasks: TaskRepository,
) {
    private val scope = CoroutineScope(Dispatchers.Default)
    private var started = false
    private val since = Instant.now()

    suspend fun start() {
        if (started || !preferences.observe(PreferenceKey.DiscordActivityStatusEnabled).first()) return
        started = true
        notifier.start()
        scope.launch {
            tasks.stateFlow.map { list -> list.count { it.job?.isActive == true } }.distinctUntilChanged().collect { update(it) }
        }
    }

    private suspend fun update(runningTasks: Int) {
        notifier.dispatch(DiscordPresenceBuilder().apply {
            state = if (runningTasks == 1) "1 task running" else "$runningTasks tasks running"
            details = if (runningTasks == 0) "Idle" else "Running tasks"
            startTimestamp = since
        }.build())
    }
}
