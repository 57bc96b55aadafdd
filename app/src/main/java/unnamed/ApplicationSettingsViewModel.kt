/*
 * Backs the settings screen: each toggle's state starts at its key's default, is filled once from
 * stored preferences, and is updated only after the matching save succeeds. Webhook editing,
 * testing and link opening go through the same preferences and the Discord notifier, with errors
 * routed to the error presenter.
 */
package unnamed

import DiscordNotifierImpl
import androidx.compose.runtime.mutableStateOf
import com.ellarix.sdk.component.notification.discord.model.DiscordEmbed
import com.ellarix.sdk.component.notification.discord.model.DiscordMessage
import java.awt.Desktop
import java.io.File
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ApplicationSettingsViewModel(
    internal val scope: CoroutineScope,
    internal val dispatchers: CoroutinesDispatcherProvider,
    private val preferences: ApplicationPreferences,
    private val discordClient: DiscordNotifierImpl,
    private val discordPresence: DiscordPresenceUpdater,
    private val errorPresenter: ErrorPresenter,
) {
    internal val error = errorPresenter.state
    internal val isLoading = mutableStateOf(false)
    internal val desktopNotifications = mutableStateOf(PreferenceKey.DesktopNotificationsEnabled.defaultValue)
    internal val developmentScriptsEnabled = mutableStateOf(PreferenceKey.DevelopmentScriptsEnabled.defaultValue)
    internal val discordEnabled = mutableStateOf(PreferenceKey.DiscordActivityStatusEnabled.defaultValue)
    internal val webhookEnabled = mutableStateOf(PreferenceKey.DiscordWebhookEnabled.defaultValue)
    internal val webhookUrl = TextFieldState(fields = listOf(DiscordWebhookValidator()))

    /**
     * Only the first combined settings value is read, so later stored changes do not reach these
     * states; until it arrives the screen shows the defaults.
     */
    init {
        scope.launch(dispatchers.io) {
            val settings = preferences.settings().first()
            desktopNotifications.value = settings.desktopNotificationsEnabled
            developmentScriptsEnabled.value = settings.developmentScriptsEnabled
            discordEnabled.value = settings.discordActivityStatusEnabled
            webhookEnabled.value = settings.discordWebhookEnabled
            // A null stored URL shows as an empty field.
            webhookUrl.updateText(settings.discordWebhookUrl.orEmpty())
        }
    }

    suspend fun setDesktopNotifications(enabled: Boolean) {
        preferences.save(PreferenceKey.DesktopNotificationsEnabled, enabled)
        desktopNotifications.value = enabled
    }

    /**
     * isLoading is cleared even when the save throws, and the exception still propagates.
     */
    suspend fun setDevelopmentScriptsEnabled(enabled: Boolean) {
        try {
            preferences.save(PreferenceKey.DevelopmentScriptsEnabled, enabled)
            developmentScriptsEnabled.value = enabled
        } finally {
            isLoading.value = false
        }
    }

    suspend fun setDiscordEnabled(enabled: Boolean) {
        preferences.save(PreferenceKey.DiscordActivityStatusEnabled, enabled)
        discordEnabled.value = enabled
        // start runs whether the status was turned on or off.
        discordPresence.start()
    }

    suspend fun setWebhookEnabled(enabled: Boolean) {
        preferences.save(PreferenceKey.DiscordWebhookEnabled, enabled)
        webhookEnabled.value = enabled
    }

    suspend fun saveWebhook() {
        // An invalid URL is reported and not saved, so the stored URL stays as it was.
        val invalid = webhookUrl.error()
        if (invalid != null) errorPresenter.showError(IllegalArgumentException(invalid))
        else preferences.save(PreferenceKey.DiscordWebhookUrl, webhookUrl.text)
    }

    suspend fun testWebhook() {
        try {
            // sendMessage sends nothing while the saved webhook toggle is off, and falls back to
            // the saved URL when the message's URL is null or empty, so unsaved text in the field
            // is not used then.
            discordClient.sendMessage(DiscordMessage(content = "Test webhook", embeds = listOf(DiscordEmbed().copy(title = "Test webhook", description = "The webhook works."))))
        } catch (e: Exception) {
            errorPresenter.showError(e)
        }
    }

    /**
     * Does nothing when the platform cannot open a browser, so no error is shown then.
     */
    fun openUrl(url: String) {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) Desktop.getDesktop().browse(URI(url))
    }

    fun openScriptsDirectory(file: File) {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) Desktop.getDesktop().open(file)
    }
}
