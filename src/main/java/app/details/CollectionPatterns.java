/*
 * Compiles two patterns once: four consecutive digits, and an end-anchored, case-insensitive
 * "collection" suffix that allows a leading "the", dash or colon, and brackets. Only the first
 * pattern has a getter.
 */
package app.details;

import kotlin.text.Regex;

public abstract class CollectionPatterns {
    public static final Regex yearPattern;
    public static final Regex collectionPattern;

    static {
        yearPattern = new Regex("\\d{4}");
        collectionPattern = new Regex("(?iu)\\s*[-–—:]?\\s*[(\\[]?\\s*(the\\s+)?(collection|cole[cç][aã]o|colet[aâ]nea)\\s*[)\\]]?\\s*$");
    }

    public static Regex getYearPattern() {
        return yearPattern;
    }
}
