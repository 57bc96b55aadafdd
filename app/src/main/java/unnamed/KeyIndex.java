package unnamed;

/**
 * Looks field names up by index when reading; only writing is used, so it has no members.
 */
public interface KeyIndex { }
