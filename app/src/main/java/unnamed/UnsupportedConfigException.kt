/*
 * A plain Exception subclass that carries only the given message.
 */
package unnamed

class UnsupportedConfigException(message: String) : Exception(message)
