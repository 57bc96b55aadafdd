/*
 * Loads the native RPC once, registers empty event callbacks, and polls the library every two
 * seconds on a single background thread. Calls go start, then any number of updatePresence, then
 * stop. If loading fails, rpc and handlers stay null and every later call returns early.
 */
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Handles the lifecycle of the rich presence.
 */
class DiscordRpcManager(private val initializer: DiscordRpcInitializer) {

    private val logger: Logger = LoggerFactory.getLogger(DiscordRpcManager::class.java)
    /**
     * Null when the native load failed; updatePresence and start check this to become no-ops.
     */
    private var rpc: DiscordRpc? = null
    private var handlers: DiscordEventHandlers? = null
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    var presence: DiscordPresence? = null

    /**
     * These no-op listeners are kept in fields so the callback objects stay strongly referenced,
     * as JNA needs, while native code may invoke them.
     */
    private val readyListener = object : DiscordEventHandlers.ReadyListener {}

    private val disconnectListener = object : DiscordEventHandlers.StatusListener {}

    private val errorListener = object : DiscordEventHandlers.StatusListener {}

    private val joinGameListener = object : DiscordEventHandlers.GameListener {}

    private val spectateGameListener = object : DiscordEventHandlers.GameListener {}

    private val joinRequestListener = object : DiscordEventHandlers.JoinRequestListener {}

    /**
     * Any Error thrown while loading the library is logged instead of propagating, so construction
     * still succeeds.
     */
    init {
        try {
            rpc = DiscordRpc.instance
            handlers = DiscordEventHandlers()
        } catch (error: Error) {
            logger.warn("Failed to load Discord library, Discord support will be disabled.")
        }

    }

    /**
     * Inject the Discord RPC into the service and set the default callbacks.
     */
    fun start() {
        if (handlers == null) {
            return
        }
        logger.info("Initializing Discord RPC service.")
        handlers?.ready = readyListener
        handlers?.disconnected = disconnectListener
        handlers?.errored = errorListener
        handlers?.joinGame = joinGameListener
        handlers?.spectateGame = spectateGameListener
        handlers?.joinRequest = joinRequestListener
        // Initialization runs before polling begins; runCallbacks then fires immediately and every
        // two seconds after.
        rpc?.let {
            initializer.initialize(it, handlers!!)
            scheduler.scheduleAtFixedRate({ it.runCallbacks() }, 0, 2, TimeUnit.SECONDS)
        }
    }

    /**
     * Stores the given presence and maps it to the native structure.
     */
    fun updatePresence(presence: DiscordPresence) {
        if (rpc == null) {
            return
        }
        // The last presence is stored even though the native call below sends a freshly mapped
        // structure each time.
        this.presence = presence
        rpc?.updatePresence(PresenceMapper.toRichPresence(presence))
        logger.debug("Sending presence update {}", presence)
    }

    /**
     * Stops polling the callbacks; its thread ends, so it no longer keeps the process alive.
     */
    fun stop() {
        // After shutdown the executor rejects new tasks, so calling start again cannot reschedule
        // polling.
        scheduler.shutdown()
    }
}
