package unnamed

/**
 * Raised when no child script matches a requested class.
 */
class ScriptNotFoundException(name: String?) : Exception("Script not found: $name")
