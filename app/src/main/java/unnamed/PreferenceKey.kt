/*
 * Typed preference entries: each object pairs a storage key string with a default of type T, so
 * readers get a String or Boolean without casting.
 */
package unnamed

/**
 * Being sealed, a when over these keys can be exhaustive.
 */
sealed class PreferenceKey<T>(val key: String, val defaultValue: T) {
    object AppVersionCheckTime : PreferenceKey<String>("key_aoo_version_check_time", "")
    object UserAuthenticationToken : PreferenceKey<String>("key_user_authentication_token", "")
    object DiscordActivityStatusEnabled : PreferenceKey<Boolean>("key_discord_activity_status_enabled", true)
    object DevelopmentScriptsEnabled : PreferenceKey<Boolean>("key_development_scripts_enabled", false)
    object DesktopNotificationsEnabled : PreferenceKey<Boolean>("key_desktop_notifications_enabled", true)
    object DiscordWebhookEnabled : PreferenceKey<Boolean>("key_discord_webhook_enabled", true)
    object DiscordWebhookUrl : PreferenceKey<String>("key_discord_webhook_url", "")
}
