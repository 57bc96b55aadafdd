/**
 * Implementing this adds only a type to a class, nothing else.
 */
public interface Marker {
    // This interface declares no methods to implement.
}
