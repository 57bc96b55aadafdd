/*
 * Empty object whose class loader is used to read bundled resources.
 */
package unnamed

object ResourceClassHolder
