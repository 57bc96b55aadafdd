package unnamed

import androidx.compose.runtime.mutableStateOf

/**
 * Base of the configuration form's field states. [getCurrent] is the value the field gives the
 * configuration (null when empty), [displayValue] what the field shows; [options] check the value.
 */
abstract class ConfigurationItem<V, C>(private val options: List<FieldValidator>) {
    val visible = mutableStateOf(true)
    val enabled = mutableStateOf(true)
    val required = mutableStateOf(false)

    abstract val displayValue: C?

    abstract fun getCurrent(): V?

    fun currentValue(): V? = getCurrent()

    fun readValue(): C? = displayValue

    /** The first message of the options; an empty field is checked as "". Hidden or disabled fields pass. */
    fun error(): String? =
        if (!visible.value || !enabled.value) null else options.firstNotNullOfOrNull { it.validate(getCurrent() ?: "") }

    fun hasError(): Boolean = error() != null

    val isValid: Boolean get() = !hasError()

    /** Focus does not change the checks: a field's message shows at once. */
    fun setFocused(focused: Boolean) {}
}
