import com.sun.jna.Structure
import java.util.Objects

import kotlin.jvm.JvmField

/**
 * The rich presence data structure used to communicate with discord-rpc.
 */
@Structure.FieldOrder("state", "details", "startTimestamp", "endTimestamp", "largeImageKey", "largeImageText", "smallImageKey", "smallImageText", "partyId", "partySize", "partyMax", "matchSecret", "joinSecret", "spectateSecret", "instance")
internal class RichPresenceData(charsetName: String = "UTF-8") : Structure() {

    /**
     * The current state.
     */
    @JvmField var state: String? = null

    /**
     * The player details.
     */
    @JvmField var details: String? = null

    /**
     * The timestamp the party has started.
     */
    @JvmField var startTimestamp: Long = 0

    /**
     * The timestamp the party will end.
     */
    @JvmField var endTimestamp: Long = 0

    /**
     * The key of the big image.
     */
    @JvmField var largeImageKey: String? = null

    /**
     * The text on hover of the big image.
     */
    @JvmField var largeImageText: String? = null

    /**
     * The key of the small image.
     */
    @JvmField var smallImageKey: String? = null

    /**
     * The text on hover of the small image.
     */
    @JvmField var smallImageText: String? = null

    /**
     * The ID of the party.
     */
    @JvmField var partyId: String? = null

    /**
     * The size of the party.
     */
    @JvmField var partySize: Int = 0

    /**
     * The maximum size of the party.
     */
    @JvmField var partyMax: Int = 0

    /**
     * The match secret.
     */
    @JvmField var matchSecret: String? = null

    /**
     * The join secret.
     */
    @JvmField var joinSecret: String? = null

    /**
     * The spectate secret.
     */
    @JvmField var spectateSecret: String? = null

    /**
     * Whether it is an instance.
     */
    @JvmField var instance: Byte = 0

    /**
     * Runs once for each instance with the constructor's charset name, which is UTF-8 unless
     * another is given.
     */
    init {
        setStringEncoding(charsetName)
    }

    /**
     * Compares every field named in the annotation above. When a field is added, keep the
     * annotation list, equals and hashCode in step.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is RichPresenceData)
            return false
        // The primitive fields are compared first because they need no null handling.
        if (startTimestamp != other.startTimestamp
                || endTimestamp != other.endTimestamp
                || partySize != other.partySize
                || partyMax != other.partyMax
                || instance != other.instance)
            return false
        // Strings compare by content with ==, so two null values count as equal.
        if (state != other.state)
            return false
        if (details != other.details)
            return false
        if (largeImageKey != other.largeImageKey)
            return false
        if (largeImageText != other.largeImageText)
            return false
        if (smallImageKey != other.smallImageKey)
            return false
        if (smallImageText != other.smallImageText)
            return false
        if (partyId != other.partyId)
            return false
        if (matchSecret != other.matchSecret)
            return false
        if (joinSecret != other.joinSecret)
            return false
        return spectateSecret == other.spectateSecret
    }

    /**
     * Hashes the same fields that equals compares, so equal objects get equal hashes. Objects.hash
     * boxes the primitives and accepts nulls.
     */
    override fun hashCode(): Int {
        return Objects.hash(state, details, startTimestamp, endTimestamp, largeImageKey, largeImageText, smallImageKey, smallImageText, partyId, partySize, partyMax, matchSecret, joinSecret, spectateSecret, instance)
    }
}
