package com.ellarix.sdk.component.notification

import com.ellarix.sdk.component.notification.discord.model.DiscordMessage

/**
 * A script's notification: shown on the desktop (title, message) and posted to Discord (discordMessage).
 */
data class Notification(val title: String, val message: String, val discordMessage: DiscordMessage)
