/*
 * A plain Exception that carries only a message.
 */
package unnamed

class PackageNotFoundException(message: String) : Exception(message)
