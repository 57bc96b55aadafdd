/**
 * Implementing this adds only a type to a class, nothing else.
 */
public interface Marker {
    // Этот интерфейс не требует реализации методов.
}
