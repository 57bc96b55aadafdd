/*
 * An Exception that carries only a message, with no cause.
 */
package unnamed

class ConfigFormatException(message: String) : Exception(message)
