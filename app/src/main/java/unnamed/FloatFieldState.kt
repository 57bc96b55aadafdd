package unnamed

/** A float field; text that is not a number gives null. */
class FloatFieldState(
    fields: List<FieldValidator> = listOf(),
    value: Float? = null,
    onChange: ((FieldState<Float>) -> Unit)? = null,
) : FieldState<Float>(fields, value?.toString() ?: "", onChange) {
    override fun getCurrent(): Float? = rawText.trim().toFloatOrNull()
}
