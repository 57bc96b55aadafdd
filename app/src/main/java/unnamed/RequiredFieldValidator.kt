package unnamed

/** Refuses an empty field. */
class RequiredFieldValidator : FieldValidator {
    override fun validate(value: Any): String? = if (value == "") "This field is required." else null
}
