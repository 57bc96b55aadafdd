/**
 * Copies a DiscordPresence into a new native RichPresenceData on every call, field by field.
 * Instants become whole epoch seconds, dropping any fraction, so 1.9 seconds maps to 1, and the
 * boolean instance flag becomes byte 1 for true or 0 for false.
 */
internal object PresenceMapper {

    fun toRichPresence(presence: DiscordPresence): RichPresenceData {
        val richPresence = RichPresenceData()
        richPresence.state = presence.state
        richPresence.details = presence.details
        richPresence.startTimestamp = presence.startTimestamp.epochSecond
        richPresence.endTimestamp = presence.endTimestamp.epochSecond
        richPresence.largeImageKey = presence.largeImageKey
        richPresence.largeImageText = presence.largeImageText
        richPresence.smallImageKey = presence.smallImageKey
        richPresence.smallImageText = presence.smallImageText
        richPresence.partyId = presence.partyId
        richPresence.partySize = presence.partySize
        richPresence.partyMax = presence.partyMax
        richPresence.matchSecret = presence.matchSecret
        richPresence.joinSecret = presence.joinSecret
        richPresence.spectateSecret = presence.spectateSecret
        richPresence.instance = (if (presence.instance) 1 else 0).toByte()
        return richPresence
    }
}
