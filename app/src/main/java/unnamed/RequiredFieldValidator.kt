package unnamed

/** Refuses an empty field. */
class RequiredFieldValidator : FieldValidator {
    override fun validate(getValue: Any): String? = if (getValue == "") "This field is required." else null
}
