package unnamed

/**
 * Creates a confirmation dialogue for a user to respond to
 *
 * @param[message]
 * message to display to user
 * @param[confirm]
 * button text that confirms the action
 * @param[dismiss]
 * button text that cancels the action
 * @param[onConfirmAction]
 * action to take on confirmation
 * @param[onDismissAction]
 * action to take on dismissal
 */
data class UserConfirmation(val message: String, val confirm: String, val dismiss:String? = null, val onConfirmAction:() -> Unit, val onDismissAction: () -> Unit) {
}
