package unnamed

import java.io.File

object FileNames {
    // Appends the suffix unless the file name already ends with it.
    fun File.withSuffix(suffix: String): File {
        // A bare name has a null parentFile, so File uses the name alone.
        return if (name.endsWith(suffix)) this else File(parentFile, name + suffix)
    }

    fun toCsvFile(file: File): File = file.withSuffix(".csv")
}
