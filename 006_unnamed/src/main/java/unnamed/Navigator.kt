package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object Navigator {
    /** Keeps one navigation stack per key, starting at initial, and hands it to content. */
    @Composable
    fun <T : Any> host(key: String, initial: T, content: @Composable (navStack: NavStack<T>) -> Unit) {
        val navStack = remember(key) { NavStack(initial) {} }
        content(navStack)
    }
}
