package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object Navigator {
    private val stacks = mutableMapOf<String, NavStack<*>>()

    /**
     * Hands content the navigation stack kept under key, made at initial on first use. It outlives
     * its composition, so the section shown stays the one the menu marks.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun <T : Any> host(key: String, initial: T, content: @Composable (navStack: NavStack<T>) -> Unit) {
        val navStack = remember(key) { stacks.getOrPut(key) { NavStack(initial) {} } as NavStack<T> }
        content(navStack)
    }
}
