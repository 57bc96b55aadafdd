package unnamed

/** An integer field; text that is not a whole number gives null. */
class IntFieldState(
    fields: List<FieldValidator> = listOf(),
    value: Int? = null,
    onChange: ((FieldState<Int>) -> Unit)? = null,
) : FieldState<Int>(fields, value?.toString() ?: "", onChange) {
    override fun getCurrent(): Int? = rawText.trim().toIntOrNull()
}
