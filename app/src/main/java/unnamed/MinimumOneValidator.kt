/*
 * Values that are not Int always pass; only an Int below 1 fails.
 */
package unnamed

/** Refuses a number below 1. */
class MinimumOneValidator : FieldValidator {
    override fun validate(value: Any): String? =
        if (value is Int && value < 1) "The value must be at least 1." else null
}
