import com.sun.jna.FunctionMapper
import com.sun.jna.Library
import com.sun.jna.Native

/**
 * Wrapper around the native discord-rpc library.
 */
internal interface DiscordRpc : Library {

    /**
     * Calls all the callbacks that have been set.
     */
    fun runCallbacks()

    fun initialize(applicationId: String, handlers: DiscordEventHandlers, autoRegister: Boolean, optionalSteamId: String?)

    fun updatePresence(presence: RichPresenceData)

    /**
     * A load failure from this initializer surfaces where instance is first read, so callers can
     * catch it there.
     */
    companion object {

        /**
         * Gives access to the Discord RPC.
         * The library is loaded on first access, so a failing load can be caught by the caller.
         */
        // The library exports Discord_RunCallbacks and so on; the mapper adds that prefix.
        val instance: DiscordRpc = Native.load("discord-rpc", DiscordRpc::class.java, mapOf(Library.OPTION_FUNCTION_MAPPER to
            FunctionMapper { _, method -> "Discord_" + method.name.replaceFirstChar { it.uppercase() } }))
    }
}
