package unnamed

/** A check of a field's value: null when accepted, otherwise the message to show. */
fun interface FieldValidator {
    fun validate(value: Any): String?
}
