/*
 * Sends a script's Notification, which carries desktop text and a Discord message.
 */
package com.ellarix.sdk.component.notification

interface NotificationComponent {
    suspend fun sendNotification(notification: Notification)
}
