/*
 * Writes a JSON object key by looking up its name from a fixed index, the reverse of
 * EmbedKeyIndex.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class EmbedKeyNames implements KeyNameWriter {

   /**
    * Position i must hold the name that EmbedKeyIndex maps to i; for example, 18 is url in both.
    */
   private static final String[] fieldNames = {"color", "footer", "description", "video",
                                               "title", "type", "content", "provider",
                                               "iconUrl", "text", "value", "timestamp",
                                               "height", "image", "thumbnail", "avatarUrl",
                                               "author", "proxyUrl", "url", "webhookUrl",
                                               "tts", "inline", "name", "proxyIconUrl",
                                               "width", "fields", "embeds", "username"};

   @Override
   public final void writeName(JsonWriter writer, int index) throws IOException {
      // An index outside 0 to 27 throws ArrayIndexOutOfBoundsException before anything is written.
      writer.name(fieldNames[index]);
   }
}
