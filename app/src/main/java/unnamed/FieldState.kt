package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** A text input's state; subclasses read [text] as their value. */
abstract class FieldState<T>(
    options: List<FieldValidator>,
    text: String,
    val onChange: ((FieldState<T>) -> Unit)?,
) : ConfigurationItem<T, String>(options) {
    var text by mutableStateOf(text)
        private set
    val rawText: String get() = text

    override val displayValue: String get() = text

    fun updateText(text: String) {
        this.text = text
    }
}
