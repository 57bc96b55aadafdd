package unnamed

/** An integer field; text that is not a whole number gives null. */
class GroupLayout(
    fields: List<FieldOption> = listOf(),
    value: Int? = null,
    onChange: ((FieldState<Int>) -> Unit)? = null,
) : FieldState<Int>(fields, value?.toString() ?: "", onChange) {
    override fun getCurrent(): Int? = rawText.trim().toIntOrNull()
}
