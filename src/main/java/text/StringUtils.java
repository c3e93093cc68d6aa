package text;

/** String helpers for Java callers (Kotlin's StringsKt counterparts). */
public final class StringUtils {
    private StringUtils() {
    }

    /** The text without leading and trailing whitespace (Character.isWhitespace, as Kotlin's trim()). */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length() - 1;
        boolean startFound = false;
        while (start <= end) {
            boolean match = Character.isWhitespace(text.charAt(!startFound ? start : end));
            if (!startFound) {
                if (!match) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!match) {
                    break;
                }
                end--;
            }
        }
        return text.subSequence(start, end + 1);
    }
}
