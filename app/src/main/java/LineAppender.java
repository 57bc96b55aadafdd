import kotlin.text.Regex;

/**
 * Utility to append lines of a string to a StringBuilder with a prefix
 */
public final class LineAppender {

    /**
     * "\r\n" comes first so a CRLF pair counts as one break, not two.
     */
    private static final Regex lineBreakRegex = new Regex("\r\n|\r|\n");

    /**
     * Reads each line from s, and adds key: line + "\r\n"
     */
    public static final void appendLines(StringBuilder sb, String tabKey, Object s) {
        if (s != null) {
            // Limit 0 means no limit, so every break splits.
            for (String line : lineBreakRegex.split(s.toString(), 0)) {
                sb.append(tabKey + ": " + line + "\r\n");
            }
        }
    }
}
