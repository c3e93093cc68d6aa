package app.livetv

internal class OccurrenceTracker(
    var occurrenceIndex: Int? = null,
    var lastKey: String? = null,
    var lastOccurrence: Pair<Int, String>? = null
) {
    /**
     * A null field acts as a wildcard, so a fresh tracker matches everything.
     */
    fun matchesOrEmpty(index: Int, key: String): Boolean {
        return (occurrenceIndex == null || occurrenceIndex == index) &&
            (lastKey == null || lastKey == key)
    }

    fun matchesLast(index: Int, key: String): Boolean {
        // Pair equality is structural. With nothing recorded this is false.
        return lastOccurrence == Pair(index, key)
    }

    /** OccurrenceCacheClear's name for [matchesLast]: whether the recorded occurrence is (index, key). */
    fun consume(index: Int, key: String): Boolean = matchesLast(index, key)

    /** The recorded occurrence ([lastOccurrence]) under the name OccurrenceCacheClear clears it by. */
    var pending: Pair<Int, String>?
        get() = lastOccurrence
        set(value) {
            lastOccurrence = value
        }
}
