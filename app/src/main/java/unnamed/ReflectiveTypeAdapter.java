package unnamed;

/**
 * Marks the generated model adapters, so TypeAdapterResolver prefers a custom adapter over them.
 */
public interface ReflectiveTypeAdapter { }
