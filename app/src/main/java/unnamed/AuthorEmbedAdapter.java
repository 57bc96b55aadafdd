package unnamed;

import com.ellarix.sdk.component.notification.discord.model.embed.AuthorEmbed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes an AuthorEmbed through its own writeJson method. The ReflectiveTypeAdapter
 * marker lets TypeAdapterResolver prefer a custom adapter over this one.
 */
public final class AuthorEmbedAdapter extends TypeAdapter implements ReflectiveTypeAdapter {

   private Gson gson;
   private KeyIndex keyIndex;
   private KeyNameWriter nameWriter;

   public AuthorEmbedAdapter(Gson gson,
                             KeyIndex keyIndex,
                             KeyNameWriter nameWriter) {
      this.gson = gson;
      this.keyIndex = keyIndex;
      this.nameWriter = nameWriter;
   }

   @SuppressWarnings("unchecked")
   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      // A null author is written as JSON null without calling into the model.
      if (value == null) {
         writer.nullValue();
         return;
      }

      ((AuthorEmbed) value).writeJson(gson, writer, nameWriter);
   }

   // Only writing is generated; these models are never read back.
   @Override
   public final Object read(JsonReader reader) {
      throw new UnsupportedOperationException();
   }
}
