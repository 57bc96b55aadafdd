package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.io.File

/** A file picker's state. */
class FileConfigurationItem(
    fields: List<FieldValidator> = listOf(),
    private val onChange: ((FileConfigurationItem) -> Unit)? = null,
) : ConfigurationItem<File, File>(fields) {
    var file by mutableStateOf<File?>(null)
        private set

    override val displayValue: File? get() = file

    override fun getCurrent(): File? = file

    fun select(value: File) {
        file = value
        onChange?.invoke(this)
    }
}
