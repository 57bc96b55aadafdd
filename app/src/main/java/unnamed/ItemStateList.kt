package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** A switch's state. */
class ItemStateList(
    fields: List<FieldOption> = listOf(),
    private val onChange: ((ItemStateList) -> Unit)? = null,
) : ConfigurationItem<Boolean, Boolean>(fields) {
    var checked by mutableStateOf(false)
        private set

    override val value_: Boolean get() = checked

    override fun getCurrent(): Boolean = checked

    fun select(value: Boolean) {
        checked = value
        onChange?.invoke(this)
    }
}
