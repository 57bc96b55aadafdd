/*
 * Gson factory that hands out write-only adapters for the Discord message model classes. Every
 * adapter is built with one shared key index and one shared key-name writer. Gson calls create for
 * each type it needs. An exact raw-class match returns the matching adapter, and any other type
 * returns null so that Gson tries its next factory.
 */
package unnamed;

import com.ellarix.sdk.component.notification.discord.model.DiscordEmbed;
import com.ellarix.sdk.component.notification.discord.model.DiscordMessage;
import com.ellarix.sdk.component.notification.discord.model.embed.AuthorEmbed;
import com.ellarix.sdk.component.notification.discord.model.embed.FieldEmbed;
import com.ellarix.sdk.component.notification.discord.model.embed.FooterEmbed;
import com.ellarix.sdk.component.notification.discord.model.embed.ImageEmbed;
import com.ellarix.sdk.component.notification.discord.model.embed.ProviderEmbed;
import com.ellarix.sdk.component.notification.discord.model.embed.ThumbnailEmbed;
import com.ellarix.sdk.component.notification.discord.model.embed.VideoEmbed;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;
import com.google.gson.reflect.TypeToken;

public final class DiscordEmbedTypeFactory implements TypeAdapterFactory {

   /**
    * Both are static, so every adapter from every Gson instance shares the same lookup map and
    * name array.
    */
   private static final EmbedKeyIndex keyIndex = new EmbedKeyIndex();
   private static final EmbedKeyNames nameWriter = new EmbedKeyNames();

   @SuppressWarnings("unchecked")
   public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Declines unless the Gson instance uses the default excluder. An instance built with
      // exclusion settings, such as expose-only or version rules, therefore gets Gson's other
      // adapters for these types.
      if (gson.excluder() != Excluder.DEFAULT) {
         return null;
      }

      // Raw classes are compared by identity, so a subclass of a listed model gets no adapter from
      // this factory, and generic arguments are ignored.
      if (type.getRawType() == DiscordEmbed.class) {
         return new DiscordEmbedAdapter(gson, keyIndex, nameWriter);
      }
      if (type.getRawType() == ProviderEmbed.class) {
         return new ProviderEmbedAdapter(gson, keyIndex, nameWriter);
      }
      if (type.getRawType() == FooterEmbed.class) {
         return new FooterEmbedAdapter(gson, keyIndex, nameWriter);
      }
      if (type.getRawType() == ThumbnailEmbed.class) {
         return new ThumbnailEmbedAdapter(gson, keyIndex, nameWriter);
      }
      if (type.getRawType() == DiscordMessage.class) {
         return new DiscordMessageAdapter(gson, keyIndex, nameWriter);
      }
      if (type.getRawType() == ImageEmbed.class) {
         return new ImageEmbedAdapter(gson, keyIndex, nameWriter);
      }
      if (type.getRawType() == VideoEmbed.class) {
         return new VideoEmbedAdapter(gson, keyIndex, nameWriter);
      }
      if (type.getRawType() == FieldEmbed.class) {
         return new FieldEmbedAdapter(gson, keyIndex, nameWriter);
      }
      if (type.getRawType() == AuthorEmbed.class) {
         return new AuthorEmbedAdapter(gson, keyIndex, nameWriter);
      }
      // Null tells Gson this factory does not handle the type.
      return null;
   }
}
