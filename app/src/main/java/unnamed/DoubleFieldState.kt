/*
 * Field state for numbers: it keeps the typed text and parses it to a Double when read.
 */
package unnamed

class DoubleFieldState(
    options: List<FieldValidator> = listOf(),
    value: Double? = null,
    onChange:((FieldState<Double>) -> Unit)? = null
) : FieldState<Double>(options,value?.toString() ?: "",onChange){

    override fun getCurrent(): Double? {
        return if (rawText.isNotEmpty() && !rawText.isBlank()){
            // Text that does not parse, such as "1,5", gives null.
            rawText.toDoubleOrNull()
        }else null
    }

}
