package unnamed

/** Refuses an empty field. */
class TitleRenderer : FieldOption {
    override fun validate(getValue: Any): String? = if (getValue == "") "This field is required." else null
}
