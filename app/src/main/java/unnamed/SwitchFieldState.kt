/*
 * Holds a switch's checked flag as Compose state and reports each change to an optional listener.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** A switch's state. */
class SwitchFieldState(
    fields: List<FieldValidator> = listOf(),
    private val onChange: ((SwitchFieldState) -> Unit)? = null,
) : ConfigurationItem<Boolean, Boolean>(fields) {
    var checked by mutableStateOf(false)
        private set

    override val displayValue: Boolean get() = checked

    override fun getCurrent(): Boolean = checked

    /**
     * Sets the flag before calling onChange, so the listener reads the new value.
     */
    fun select(value: Boolean) {
        checked = value
        onChange?.invoke(this)
    }
}
