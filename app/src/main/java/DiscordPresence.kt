import java.time.Instant

/**
 * The structure used for presence updates.
 */
data class DiscordPresence internal constructor(
        /**
         * The current state.
         */
        var state: String,
        /**
         * The player details.
         */
        var details: String,
        /**
         * The timestamp the party has started.
         */
        val startTimestamp: Instant,
        /**
         * The timestamp the party will end.
         */
        var endTimestamp: Instant,
        /**
         * The key of the large image.
         */
        var largeImageKey: String,
        /**
         * The text on hover of the large image.
         */
        var largeImageText: String?,
        /**
         * The key of the small image.
         */
        var smallImageKey: String?,
        /**
         * The text on hover of the small image.
         */
        var smallImageText: String?,
        /**
         * The party ID.
         */
        var partyId: String?,
        /**
         * The party size.
         */
        var partySize: Int,
        /**
         * The maximum size of the party.
         */
        var partyMax: Int,
        /**
         * The match secret.
         */
        var matchSecret: String?,
        /**
         * The join secret.
         */
        var joinSecret: String?,
        /**
         * The spectate secret.
         */
        var spectateSecret: String?,
        /**
         * Whether this is an instance.
         */
        var instance: Boolean)
