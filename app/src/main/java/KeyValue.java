/**
 * Contract abstracting a key-value pair.
 * 
 * @param <Key> generic parameter that represents the key.
 * @param <Value> generic parameter that represents the value.
 */
public interface KeyValue <Key, Value>{
}
