package unnamed

import androidx.compose.runtime.mutableStateOf

class NavStack <T : Any> (initial: T, var onChange: (index: Int) -> Unit) {
    /**
     * Starts with one entry, so items is non-empty until replaced.
     */
    private val state = mutableStateOf(listOf(initial))
    var items
        get() = state.value
        set(value) {
            state.value = value
        }
}
