package unnamed

/** A question for the user: the dismiss button shows only with a dismissText. */
class ErrorDialog(
    val message: String,
    val confirmText: String,
    val dismissText: String?,
    val onConfirmAction: () -> Unit,
    val onDismissAction: () -> Unit = {},
)
