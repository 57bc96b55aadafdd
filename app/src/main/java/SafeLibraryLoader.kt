import java.io.File

/**
This class manages attempts to load libraries in safe way.
 */
object SafeLibraryLoader {

    fun getSystemProperty(name: String): String? {
        return try {
            // An empty value is treated like an absent one, and any error reading the property
            // also yields null.
            System.getProperty(name)?.takeIf(String::isNotEmpty)
        } catch (ignored: Throwable) {
            null
        }
    }

    /**
    Tries to load lib using `System.loadLibrary`, and if this results in failure, calls `failureHandler`.

    @param[libName] The name of the library to load.
    @param[failureHandler]  Handles loading failure.
     */
    fun loadSystemLibrary(libName: String, failureHandler: (() -> Unit)) {
        try {
            System.loadLibrary(libName)
        } catch (libraryLoadException: Throwable) {
            // Any Throwable counts as failure and is dropped, so only the handler learns of it.
            failureHandler()
        }
    }

    fun loadSystemLibraryFile(lib: File, failureHandler: (() -> Unit)) {
        // The canonical path is tried first, then the path as given. failureHandler runs only
        // after both fail.
        loadSystemLibrary(lib.canonicalPath) {
            loadSystemLibrary(lib.path, failureHandler)
        }
    }

    fun loadAbsoluteLibrary(libName: String, failureHandler: (() -> Unit)) {
        try {
            // System.load expects an absolute file name.
            System.load(libName)
        } catch (libraryLoadException: Throwable) {
            failureHandler()
        }
    }

    fun loadAbsoluteLibraryFile(lib: File, failureHandler: (() -> Unit)) {
        loadAbsoluteLibrary(lib.canonicalPath) {
            loadAbsoluteLibrary(lib.path, failureHandler)
        }
    }
}
