/**
 * Wrapper around the native discord-rpc library.
 */
interface DiscordRpc : oY {

    /**
     * Calls all the callbacks that have been set.
     */
    fun runCallbacks()

    /**
     * A load failure from this initializer surfaces where instance is first read, so callers can
     * catch it there.
     */
    companion object {

        /**
         * Gives access to the Discord RPC.
         * The library is loaded on first access, so a failing load can be caught by the caller.
         */
        val instance: DiscordRpc = pc.a<DiscordRpc>("discord-rpc", DiscordRpc::class.java)
    }
}
