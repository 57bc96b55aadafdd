/**
 * Mutable holder of CSV format settings with public fields and defaults: "yyyy-MM-dd" dates,
 * "HH:mm" times, a single-space separator, trimming and header use on, and empty-line skipping
 * off. The alias map, property map and converter list start null.
 */
public final class CsvFormatSettings implements CsvFormatOptions {
    public String datePattern = "yyyy-MM-dd";

    public String timePattern = "HH:mm";

    public String separator = " ";

    public boolean trimValues = true;

    public boolean skipEmptyLines;

    public boolean useHeader = true;

    public java.util.Map<String, String> fieldAliases;

    public java.util.Map<String, ? extends kotlin.reflect.KProperty<?>> propertyMappings;

    public java.util.List<? extends io.blackmo18.kotlin.grass.core.DataTypes> valueConverters;

}
