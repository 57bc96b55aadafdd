/*
 * Declares the native-facing table of six event callbacks that the Discord RPC setup receives, one
 * slot per event, each holding a JNA callback object or null. Each listener interface has a
 * default no-op accept method, so implementers override only what they need. The field order
 * annotation fixes how JNA lays the slots out in native memory, and equality and hashing compare
 * the same six slots.
 */
import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.util.Objects

import kotlin.jvm.JvmField

/**
 * JNA writes the fields to native memory in exactly this sequence, so reordering these names moves
 * each callback into a different native slot.
 */
@Structure.FieldOrder("ready", "disconnected", "errored", "joinGame", "spectateGame", "joinRequest")
internal class DiscordEventHandlers : Structure() {
    interface GameListener : Callback {
        fun accept(secret: String?) {}
    }


    interface ReadyListener : Callback {
        fun accept(user: Pointer?) {}
    }

    interface JoinRequestListener : Callback {
        fun accept(user: Pointer?) {}
    }

    interface StatusListener : Callback {
        fun accept(errorCode: Int, message: String?) {}
    }

    @JvmField
    var ready: ReadyListener? = null
    @JvmField
    var disconnected: StatusListener? = null
    @JvmField
    var errored: StatusListener? = null
    @JvmField
    var joinGame: GameListener? = null
    @JvmField
    var spectateGame: GameListener? = null
    @JvmField
    var joinRequest: JoinRequestListener? = null

    /**
     * Two handler tables are equal when every one of the six slots holds equal listeners, and
     * hashCode below hashes those same six values, so equal tables hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is DiscordEventHandlers) return false
        return ready == other.ready
                && disconnected == other.disconnected
                && errored == other.errored
                && joinGame == other.joinGame
                && spectateGame == other.spectateGame
                && joinRequest == other.joinRequest
    }

    override fun hashCode(): Int {
        return Objects.hash(ready, disconnected, errored, joinGame, spectateGame, joinRequest)
    }
}
