/*
 * Exposes a map from Kotlin types to functions turning strings into objects.
 */
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KType;

public interface TypeParserRegistry {
    Map<KType, Function1<String, Object>> getParsers();
}
