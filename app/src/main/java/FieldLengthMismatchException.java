/**
 * Checked exception whose message states both a CSV length and a data class field count, built
 * from those two numbers.
 */
public final class FieldLengthMismatchException extends Exception
{
    public FieldLengthMismatchException(final int csvLength, final int dataClassFieldCount)
    {
        super("Miss matched number of field lengths, csv length: " + csvLength + ", data class number of fields: " + dataClassFieldCount);
    }
}
