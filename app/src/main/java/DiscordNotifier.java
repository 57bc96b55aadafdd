/*
 * Declares a Discord notifier with start and stop calls, plus sending and dispatching methods
 * compiled as Kotlin suspend functions.
 */
import com.ellarix.sdk.component.notification.discord.model.DiscordMessage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DiscordNotifier {
    Unit start();
    Unit stop();
    /**
     * As with any Kotlin suspend function, the result is Unit or a marker that the call suspended.
     */
    Object sendMessage(DiscordMessage message, Continuation<? super Unit> continuation);
    Object dispatch(DiscordPresence presence, Continuation<? super Unit> continuation);
}
