/**
 * Adds no members; it only ties CsvConfiguration to this format.
 */
public interface CsvFormatOptions extends com.example.csv.CsvConfiguration {
}
