/*
 * The three run modes the application can be in.
 */
package unnamed

enum class RunMode { PRODUCTION, ACCEPTANCE, LOCAL }
