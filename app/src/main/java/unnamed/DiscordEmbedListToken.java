/*
 * Subclassing TypeToken keeps the List of DiscordEmbed type argument at runtime.
 */
package unnamed;

import com.ellarix.sdk.component.notification.discord.model.DiscordEmbed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class DiscordEmbedListToken extends TypeToken<List<DiscordEmbed>> { }
