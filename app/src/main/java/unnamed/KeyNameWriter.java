package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
* Записывает имена полей по их индексу.
*/
public interface KeyNameWriter {

   /**
    * index must be a valid position in the implementation's name table.
    */
   void writeName(JsonWriter writer, int index) throws IOException;
}
