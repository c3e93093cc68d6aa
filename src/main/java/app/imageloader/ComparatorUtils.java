package app.imageloader;

/** Comparison helpers for Java callers (Kotlin's compareValues). */
public final class ComparatorUtils {
    private ComparatorUtils() {
    }

    /** Compares two nullable values; null sorts before any value. */
    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        @SuppressWarnings("unchecked")
        Comparable<Object> first = (Comparable<Object>) a;
        return first.compareTo(b);
    }
}
