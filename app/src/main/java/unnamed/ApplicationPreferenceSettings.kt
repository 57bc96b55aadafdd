/*
 * Holds user preferences for desktop notifications, development scripts, Discord activity status
 * and webhook.
 */
package unnamed

data class ApplicationPreferenceSettings(
    val desktopNotificationsEnabled: Boolean,
    val developmentScriptsEnabled: Boolean,
    val discordActivityStatusEnabled: Boolean,
    val discordWebhookEnabled: Boolean,
    val discordWebhookUrl: String?,
)
