/**
 * Initializes discord-rpc for the Discord application with the handlers the manager set.
 */
class DiscordRpcInitializer(private val applicationId: String) {

    internal fun initialize(rpc: DiscordRpc, handlers: DiscordEventHandlers) {
        rpc.initialize(applicationId, handlers, true, null)
    }
}
