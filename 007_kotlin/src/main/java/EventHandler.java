// Event handler interface for specific event types.
public interface EventHandler {
    /**
     * Overloads resolve by static type, so callers must pass a specific event subtype.
     */
    Object handle(DiscordEvent.MessageEvent event);
    Object handle(DiscordEvent.ChannelEvent event);
}
