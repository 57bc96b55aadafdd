/*
 * Picks the Gson adapter for a value from its declared type and the value itself. The value's
 * runtime class is tried first. If that class differs from the declared type and its adapter is
 * reflective, a non-reflective adapter for the declared type wins. Otherwise the runtime adapter
 * is kept.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class TypeAdapterResolver {

   public static TypeAdapter adapterFor(Gson gson, Class klass, Object object) {
      Type type = resolveRuntimeType(klass, object);
      TypeAdapter adapterFromObj = gson.getAdapter(TypeToken.get(type));

      if (klass == type ||
          isPlainAdapter(adapterFromObj)) {
         return adapterFromObj;
      }

      // Адаптер объявленного типа предпочтительнее рефлексивного адаптера времени выполнения
      TypeAdapter adapterFromType = gson.getAdapter(klass);
      if (isPlainAdapter(adapterFromType)) {
         return adapterFromType;
      }

      return adapterFromObj;
   }

   public static TypeAdapter adapterFor(Gson gson, TypeToken declaredToken, Object object) {
      Type declaredType = declaredToken.getType();

      Type type = resolveRuntimeType(declaredType, object);
      TypeAdapter adapterFromObj = gson.getAdapter(TypeToken.get(type));

      if (declaredType == type ||
          isPlainAdapter(adapterFromObj)) {
         return adapterFromObj;
      }

      // Адаптер объявленного типа предпочтительнее рефлексивного адаптера времени выполнения
      TypeAdapter adapterFromType = gson.getAdapter(declaredToken);
      if (isPlainAdapter(adapterFromType)) {
         return adapterFromType;
      }

      return adapterFromObj;
   }

   private static Type resolveRuntimeType(Type type, Object object) {
      // The declared type is swapped for the object's class only when it is a plain Class or a
      // type variable. Parameterized types such as List of DiscordEmbed stay as declared, and a
      // null object keeps the declared type.
      if (object != null &&
          (type == Object.class
           || type instanceof TypeVariable<?>
           || type instanceof Class<?>)) {
         type = object.getClass();
      }
      return type;
   }

   private static boolean isPlainAdapter(TypeAdapter adapter) {
      // Adapters marked ReflectiveTypeAdapter, such as the embed adapters, count as reflective
      // here, so a custom adapter for the declared type is chosen over them.
      return !(adapter instanceof ReflectiveTypeAdapter ||
               adapter instanceof ReflectiveTypeAdapterFactory.Adapter);
   }
}
