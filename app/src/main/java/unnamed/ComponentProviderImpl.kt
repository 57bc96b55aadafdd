/*
 * Implements the SDK's ComponentProvider by returning the six components given to its constructor.
 * It adds no logic, so changing which logger, license or other component is used only means
 * passing a different instance when it is built.
 */
package unnamed

import com.ellarix.sdk.component.ComponentProvider
import com.ellarix.sdk.component.license.LicenseComponent
import com.ellarix.sdk.component.logger.LoggerComponent
import com.ellarix.sdk.component.notification.NotificationComponent
import com.ellarix.sdk.component.preference.PreferenceComponent
import com.ellarix.sdk.component.script.ScriptLauncherComponent
import com.ellarix.sdk.component.userinteraction.UserInteractionComponent

class ComponentProviderImpl(
    override val logger: LoggerComponent,
    override val license: LicenseComponent,
    override val notification: NotificationComponent,
    override val preference: PreferenceComponent,
    override val scriptLauncher: ScriptLauncherComponent,
    override val userInteraction: UserInteractionComponent,
) : ComponentProvider
