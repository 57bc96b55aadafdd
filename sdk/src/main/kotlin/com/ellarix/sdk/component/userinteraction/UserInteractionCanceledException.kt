/*
 * Signals that the user closed the interaction window; its message is fixed.
 */
package com.ellarix.sdk.component.userinteraction

class UserInteractionCanceledException : Exception("The user closed the window.")
