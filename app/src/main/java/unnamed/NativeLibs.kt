/*
 * Wraps system-property access and native-library loading so that failures become null or run a
 * caller-supplied callback. Loading by library name uses System.loadLibrary, and loading by path
 * uses System.load. The File overloads pass the canonical path.
 */
package unnamed

import java.io.File

/**
 * Null for an unset or empty property or any failure.
 */
fun String.getProperty() =
	runCatching(String::readSystemProperty).getOrNull()

/**
 * Yields the previous value, so null also covers a property that had no earlier value. A null
 * result does not mean the write failed.
 */
fun String.setProperty(value: String) =
	runCatching { writeSystemProperty(value) }.getOrNull()

// A file is loaded by its path, as ifLoadFails does; the name-based loader rejects separators.
fun File.ifLibraryMissing(block: () -> Unit) =
	ifLoadFails(block)

fun File.ifLoadFails(block: () -> Unit) =
	canonicalPath.ifLoadFails(block)

fun String.ifLibraryMissing(block: () -> Unit) {
	if(runCatching(String::loadLibrary).isFailure) {
		block()
	}
}

/**
 * runCatching catches Throwable, so an UnsatisfiedLinkError from load also triggers block.
 */
fun String.ifLoadFails(block: () -> Unit) {
	if(runCatching(String::loadPath).isFailure) {
		block()
	}
}

/**
 * The flag turns false only when the missing-library callback runs.
 */
fun String.tryLoadLibrary(): Boolean {
	var loaded = true
	ifLibraryMissing { loaded = false }
	return loaded
}

private fun String.readSystemProperty() =
	System.getProperty(this)
		.takeIf(String::isNotEmpty)

private fun String.writeSystemProperty(value: String) =
	System.setProperty(this, value)
		.takeIf(String::isNotEmpty)

private fun String.loadLibrary() {
	System.loadLibrary(this@loadLibrary)
}

private fun String.loadPath() {
	System.load(this@loadPath)
}
