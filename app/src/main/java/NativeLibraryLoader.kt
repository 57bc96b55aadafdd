/*
 * Loads a native library from a directory by trying up to four name variants in three phases and
 * reporting whether any load succeeded. The phases use SafeLibraryLoader: first System.load on
 * files under dir, then System.loadLibrary on those same file paths, then the bare names with load
 * and then loadLibrary. Each failed attempt's handler starts the next variant, so the first
 * success ends the chain.
 */
import java.io.File

object NativeLibraryLoader {

    //Returns true iff the library was successfully loaded
    fun loadLibrary(name: String, dir: File): Boolean {
        // When the OS is unrecognised, or current() returns null, the suffix is empty and the
        // suffixed variants repeat the plain ones.
        val suffix = when (Platform.current()) {
            is Platform.OperatingSystem.WindowsOperatingSystem -> ".dll"
            is Platform.OperatingSystem.LinuxOperatingSystem -> ".so"
            is Platform.OperatingSystem.MacOsOperatingSystem -> ".dylib"
            else -> "" //unknown OS
        }
        // Only the innermost handler clears this, which happens when every variant in the chain
        // has thrown.
        var success = true
        //Attempt 1: Load absolute path
        SafeLibraryLoader.loadAbsoluteLibraryFile(File(dir, name)) {
            // The File variants try the canonical path first and then the raw path, so each step
            // makes two attempts.
            SafeLibraryLoader.loadAbsoluteLibraryFile(File(dir, "$name$suffix")) {
                SafeLibraryLoader.loadAbsoluteLibraryFile(File(dir, "lib$name")) {
                    SafeLibraryLoader.loadAbsoluteLibraryFile(File(dir, "lib$name$suffix")) {
                        success = false
                    }
                }
            }
        }
        if (success)
            return true
        // The flag is reset because the failed phase above left it false.
        success = true
        //Attempt 2:  Load absolute path as library
        SafeLibraryLoader.loadSystemLibraryFile(File(dir, name)) {
            SafeLibraryLoader.loadSystemLibraryFile(File(dir, "$name$suffix")) {
                SafeLibraryLoader.loadSystemLibraryFile(File(dir, "lib$name")) {
                    SafeLibraryLoader.loadSystemLibraryFile(File(dir, "lib$name$suffix")) {
                        success = false
                    }
                }
            }
        }
        if (success)
            return true
        success = true
        //Attempt 3: Load name as absolute library, then as system library
        SafeLibraryLoader.loadAbsoluteLibrary(name) {
            SafeLibraryLoader.loadAbsoluteLibrary("$name$suffix") {
                SafeLibraryLoader.loadAbsoluteLibrary("lib$name") {
                    SafeLibraryLoader.loadAbsoluteLibrary("lib$name$suffix") {
                        SafeLibraryLoader.loadSystemLibrary(name) {
                            SafeLibraryLoader.loadSystemLibrary("$name$suffix") {
                                SafeLibraryLoader.loadSystemLibrary("lib$name") {
                                    SafeLibraryLoader.loadSystemLibrary("lib$name$suffix") {
                                        success = false
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // After the first two phases fail, the result depends only on this last phase.
        return success
    }
}
