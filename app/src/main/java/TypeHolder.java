/**
 * Carries only a type parameter T; it has no members and cannot be subclassed.
 */
public final class TypeHolder<T> {
}
