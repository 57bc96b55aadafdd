package unnamed

/** Refuses a number below 1. */
class MinimumOneValidator : FieldValidator {
    override fun validate(getValue: Any): String? =
        if (getValue is Int && getValue < 1) "The value must be at least 1." else null
}
