package unnamed

import com.github.doyaaaaaken.kotlincsv.client.CsvWriter
import java.io.File

object CsvUtils {
    fun writeRows(writer: CsvWriter, rows: List<List<Any?>>, file: File) = writer.writeAll(rows, file)
}
