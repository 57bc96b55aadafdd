package unnamed

import com.github.doyaaaaaken.kotlincsv.dsl.csvWriter
import java.io.File

class CsvFileWriter {
    fun write(file: File, rows: List<List<Any?>>) = CsvUtils.writeRows(csvWriter(), rows, file)
}
