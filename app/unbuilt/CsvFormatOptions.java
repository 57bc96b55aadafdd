/**
 * Adds no members; it only ties DateTimeCtx to this format.
 */
public interface CsvFormatOptions extends io.blackmo18.kotlin.grass.core.datetime.DateTimeCtx {
}
