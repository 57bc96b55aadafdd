/*
 * Wraps file-system operations so that most try java.nio.file first and fall back to java.io.File,
 * using runCatching to turn exceptions into false, null, an empty list or the receiver instead of
 * throwing. A fallback runs only when the first attempt throws, not when it returns false.
 * Recursive deletion is split between safeDelete and deleteRecursively, which call each other.
 * Symlink resolution feeds isSameFile.
 */
package unnamed

import java.io.File
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.StandardCopyOption
import java.util.stream.Collectors

fun File.tryRemoveQuarantine() =
	runCatching { removeQuarantine() }

fun File.tryDeleteRecursively() =
	runCatching { deleteRecursively() }

fun File?.safeExists(): Boolean {
	if(this == null) {
		return false
	}
	// Files.exists returning false ends the check at once; File.exists is tried only if the NIO
	// call throws, and false is returned only when both throw.
	return runCatching { pathExists() }.getOrNull() ?: runCatching { fileExists() }.getOrNull() ?: false
}

fun File.safeDelete(): Boolean {
	// Both delete calls below fail on a non-empty directory, so it is removed recursively instead;
	// that pass deletes the directory itself too.
	if(safeIsDirectory() && safeListFiles().isNotEmpty()) {
		return tryDeleteRecursively().isSuccess && !safeExists()
	}
	// Files.delete reports failure by throwing, so the Result's success is the answer; File.delete
	// reports failure by returning false.
	return runCatching(File::deletePath).isSuccess || runCatching(File::deleteFile).getOrNull() ?: false
}

private fun File.safeIsDirectory() =
	runCatching(File::isDirectoryNio).getOrNull()
		?: runCatching(File::isDirectoryLegacy).getOrNull()
		?: false

/**
 * listFiles gives null for a non-directory or an I/O error, so Files.list is tried next; it throws
 * for a non-directory, which yields an empty list.
 */
fun File.safeListFiles() =
	runCatching(File::listFilesArray).getOrNull()
		?.filterNotNull()
		?: runCatching(File::listPaths).getOrNull()
		?: emptyList()

fun File.makeDirectories() =
	runCatching(File::createDirectories).getOrNull()
		?: runCatching(File::mkdirsLegacy).getOrNull()
		?: false

fun File.makeDirectory() =
	runCatching(File::createDirectoryNio).getOrNull()
		?: runCatching(File::mkdirLegacy).getOrNull()
		?: false

/**
 * Files.createFile throws if the path exists, so an existing file falls through to createNewFile,
 * which then returns false.
 */
fun File.createFile() =
	runCatching(File::createFileNio).getOrNull()
		?: runCatching(File::createNewFileLegacy).getOrNull()
		?: false

/**
 * Null when both attempts throw.
 */
fun createTempFile(prefix: String, suffix: String) =
	runCatching { createTempFileNio(prefix, suffix) }.getOrNull() ?: runCatching { createTempFileLegacy(prefix, suffix) }.getOrNull()

/**
 * Any failure to register the deletion is ignored.
 */
fun File.safeDeleteOnExit() {
	runCatching(File::scheduleDeleteOnExit)
}

// Falls back to a plain rename when the NIO move fails; returns the original file if both fail.
fun File.move(target: File, overwrite: Boolean = false) =
	runCatching { moveNio(overwrite, target) }.getOrNull() ?: runCatching { replaceByRename(overwrite, target) }.getOrNull() ?: this

/**
 * A false from isSymbolicLink stops here. Only if it throws, a path that is not a regular file is
 * treated as a possible link; readSymbolicLink then throws for a non-link, and the receiver is
 * returned.
 */
private fun File.resolveSymlink() =
	(runCatching(File::isSymbolicLink).getOrNull() ?: runCatching(File::isNotRegularFile).getOrNull() ?: false)
		.takeIf { it }
		?.let { runCatching(File::readSymbolicLink).getOrNull() }
		?: this

/**
 * A resolved link target is used only if it exists; otherwise the path itself is compared. A null
 * other gives false.
 */
fun File.isSameFile(other: File?): Boolean {
	val resolved = resolveSymlink().takeIf { it.safeExists() } ?: this
	val otherResolved = (other?.resolveSymlink() ?: other).takeIf { it.safeExists() } ?: other ?: return false
	return this == otherResolved || runCatching { resolved.isSameFileNio(otherResolved) }.getOrNull() ?: false
}

/**
 * The NIO check compares whole path elements, so /a/bc is not under /a/b; the canonical-string
 * check runs only if the NIO check throws.
 */
fun File.isUnder(parent: File) =
	runCatching { isUnderNormalized(parent) }.getOrNull()
		?: runCatching { isUnderCanonical(parent) }.getOrNull()
		?: false

/**
 * Yields the exit code of xattr; its output is discarded, so a long listing cannot block it.
 * Failing to start the process throws, and tryRemoveQuarantine captures that in its Result.
 */
private fun File.removeQuarantine() =
	ProcessBuilder("xattr", "-r", "-d", "com.apple.quarantine", canonicalPath)
		.redirectErrorStream(true)
		.redirectOutput(ProcessBuilder.Redirect.DISCARD)
		.start()
		.waitFor()

/**
 * A missing path returns quietly. Each child goes through safeDelete, which recurses for non-empty
 * subdirectories, and then the emptied receiver is deleted.
 */
private fun File.deleteRecursively() {
	if(!safeExists()) {
		return
	}
	if(safeIsDirectory()) {
		safeListFiles().forEach { it.safeDelete() }
	}
	safeDelete()
}

private fun File.pathExists() =
	Files.exists(toPath())

private fun File.fileExists() =
	exists()

private fun File.deletePath() =
	Files.delete(toPath())

private fun File.deleteFile() =
	delete()

private fun File.isDirectoryNio() =
	Files.isDirectory(toPath())

private fun File.isDirectoryLegacy() =
	isDirectory

private fun File.listFilesArray() =
	listFiles()

private fun File.listPaths() =
	Files.list(toPath()).collect(Collectors.toList())
		.mapNotNull { it?.toFile() }

private fun File.createDirectories() =
	Files.createDirectories(toPath())
		.toFile()
		.safeExists()

private fun File.mkdirsLegacy() =
	mkdirs()

private fun File.createDirectoryNio() =
	Files.createDirectory(toPath())
		.toFile()
		.safeExists()

private fun File.mkdirLegacy() =
	mkdir()

private fun File.createFileNio() =
	Files.createFile(toPath())
		.toFile()
		.safeExists()

private fun File.createNewFileLegacy() =
	createNewFile()

private fun createTempFileNio(prefix: String, suffix: String) =
	Files.createTempFile(prefix, suffix)
		.toFile()

private fun createTempFileLegacy(prefix: String, suffix: String) =
	File.createTempFile(prefix, suffix)

private fun File.scheduleDeleteOnExit() {
	deleteOnExit()
}

/**
 * Without overwrite, Files.move throws when the target exists, so move falls back to the rename
 * path.
 */
private fun File.moveNio(overwrite: Boolean, target: File) =
	when {
		overwrite ->
			Files.move(toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING)

		else ->
			Files.move(toPath(), target.toPath())
	}
		.toFile()

/**
 * Returns target when the rename succeeds and the receiver when it fails, so callers can tell
 * which path now holds the file.
 */
private fun File.replaceByRename(overwrite: Boolean, target: File): File {
	if(overwrite && target.safeExists()) {
		target.safeDelete()
	}
	return when {
		renameTo(target) -> target

		else -> this
	}
}

private fun File.isSymbolicLink() =
	Files.isSymbolicLink(toPath())

private fun File.isNotRegularFile() =
	Files.isRegularFile(toPath(), LinkOption.NOFOLLOW_LINKS)
		.not()

private fun File.readSymbolicLink() =
	Files.readSymbolicLink(toPath())
		.toFile()

/**
 * Equal absolute paths return true before Files.isSameFile queries the file system.
 */
private fun File.isSameFileNio(other: File) =
	absoluteFile == other.absoluteFile || Files.isSameFile(toPath(), other.toPath())

private fun File.isUnderNormalized(parent: File) =
	toPath().normalize().startsWith(parent.toPath())

private fun File.isUnderCanonical(parent: File) =
	canonicalPath.startsWith(parent.canonicalPath)
