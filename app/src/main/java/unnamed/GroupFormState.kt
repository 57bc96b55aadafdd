package unnamed

/** A plain text field, e.g. a group's name. */
class GroupFormState(
    name: String = "",
    fields: List<FieldOption> = listOf(),
    onChange: ((FieldState<String>) -> Unit)? = null,
) : FieldState<String>(fields, name, onChange) {
    val name: String get() = text

    override fun getCurrent(): String? = text.ifEmpty { null }
}
