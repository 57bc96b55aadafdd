/*
 * Checks two File extensions: that safeDelete removes a directory holding a nested file and
 * returns true, and that ifLibraryMissing does not run its callback for a native library the
 * running JDK ships.
 */
package unnamed

import java.io.File
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class FileUtilsTest {
    @Test
    fun `deleting a directory with files in it removes it and says so`() {
        val dir = Files.createTempDirectory("delete").toFile()
        File(dir, "sub").mkdir()
        File(dir, "sub/a.txt").writeText("a")
        assertTrue(dir.safeDelete())
        assertFalse(dir.exists())
    }

    @Test
    fun `a library file that loads does not count as missing`() {
        // System.mapLibraryName adds the platform's library prefix and suffix, so this path names
        // the real file on the current OS.
        val library = File(System.getProperty("java.home"), "lib/" + System.mapLibraryName("j2gss"))
        var missing = false
        library.ifLibraryMissing { missing = true }
        assertFalse(missing)
    }
}
