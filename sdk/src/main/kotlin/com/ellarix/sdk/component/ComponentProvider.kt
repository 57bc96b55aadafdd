/*
 * Bundles the six services a script reaches from execute, given with the components of its task;
 * the test fixture implements it with getters that all throw, since GateScript uses none.
 */
package com.ellarix.sdk.component

import com.ellarix.sdk.component.license.LicenseComponent
import com.ellarix.sdk.component.logger.LoggerComponent
import com.ellarix.sdk.component.notification.NotificationComponent
import com.ellarix.sdk.component.preference.PreferenceComponent
import com.ellarix.sdk.component.script.ScriptLauncherComponent
import com.ellarix.sdk.component.userinteraction.UserInteractionComponent

/** The components the program hands to a running script. */
interface ComponentProvider {
    val logger: LoggerComponent
    val license: LicenseComponent
    val notification: NotificationComponent
    val preference: PreferenceComponent
    val scriptLauncher: ScriptLauncherComponent
    val userInteraction: UserInteractionComponent
}
