/*
 * Gathers presence values with mutable defaults and turns them into a DiscordPresence in one call.
 * Timestamps default to epoch second 0 and largeImageKey to "default".
 */
import java.time.Instant

/**
 * Collects the values of a [DiscordPresence].
 */
class DiscordPresenceBuilder {

    var state: String? = null

    var details: String? = null

    var startTimestamp: Instant = Instant.ofEpochSecond(0)

    var endTimestamp: Instant = Instant.ofEpochSecond(0)

    var largeImageKey: String = "default"

    var largeImageText: String? = null

    var smallImageKey: String? = null

    var smallImageText: String? = null

    var partyId: String? = null

    var partySize: Int = 0

    var partyMax: Int = 0

    var matchSecret: String? = null

    var joinSecret: String? = null

    var spectateSecret: String? = null

    var instance: Boolean = false

    /**
     * State and details have no defaults, so calling build before setting both throws a
     * NullPointerException from the non-null assertions.
     */
    fun build() = DiscordPresence(state!!, details!!, startTimestamp, endTimestamp, largeImageKey, largeImageText, smallImageKey,
        smallImageText, partyId, partySize, partyMax, matchSecret, joinSecret, spectateSecret, instance)
}
