/*
 * Maps each JSON key name of the Discord models to its position. The order is the same as the name
 * array in EmbedKeyNames, so an index taken from here writes back the same name.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
* Помогает быстро находить имена полей
*/
public final class EmbedKeyIndex implements KeyIndex {

   /**
    * Holds 28 names numbered 0 to 27 with no gaps or duplicates. Adding a key means appending it
    * here and at the same position in EmbedKeyNames.
    */
   private static final Map<String, Integer> indexByName;

   static {
      Map<String, Integer> map = new HashMap<>();
      map.put("color", 0);
      map.put("footer", 1);
      map.put("description", 2);
      map.put("video", 3);
      map.put("title", 4);
      map.put("type", 5);
      map.put("content", 6);
      map.put("provider", 7);
      map.put("iconUrl", 8);
      map.put("text", 9);
      map.put("value", 10);
      map.put("timestamp", 11);
      map.put("height", 12);
      map.put("image", 13);
      map.put("thumbnail", 14);
      map.put("avatarUrl", 15);
      map.put("author", 16);
      map.put("proxyUrl", 17);
      map.put("url", 18);
      map.put("webhookUrl", 19);
      map.put("tts", 20);
      map.put("inline", 21);
      map.put("name", 22);
      map.put("proxyIconUrl", 23);
      map.put("width", 24);
      map.put("fields", 25);
      map.put("embeds", 26);
      map.put("username", 27);
      indexByName = map;
   }
}
