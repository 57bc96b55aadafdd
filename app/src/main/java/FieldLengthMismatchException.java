public final class FieldLengthMismatchException extends Exception
{
    /**
     * The message reports the CSV length first, then the data class field count.
     */
    public FieldLengthMismatchException(final int csvLength, final int dataClassFieldCount)
    {
        super(new StringBuilder("Miss matched number of field lengths, csv length: ").append(csvLength).append(", data class number of fields: ").append(dataClassFieldCount).toString());
    }
}
