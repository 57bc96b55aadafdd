package unnamed

/** A plain text field, e.g. a group's name. */
class TextFieldState(
    name: String = "",
    fields: List<FieldValidator> = listOf(),
    onChange: ((FieldState<String>) -> Unit)? = null,
) : FieldState<String>(fields, name, onChange) {
    val name: String get() = text

    override fun getCurrent(): String? = text.ifEmpty { null }
}
