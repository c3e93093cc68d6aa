package collect

/**
 * Collects the distinct values a walk hands it (ReportUploader's envelope pass counts the addon
 * values of a report with it), in the order first seen. [expected] is the number of values the
 * caller expects, used as the set's initial capacity.
 */
class ValueCollector(expected: Int) {
    val values: MutableSet<String> = LinkedHashSet(expected.coerceAtLeast(1))
}
