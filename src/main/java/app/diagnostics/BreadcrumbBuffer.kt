/*
 * Keeps the 50 most recent diagnostic breadcrumbs, bounding their size when they are recorded and
 * sanitizing them only when they are read. record truncates strings and nested metadata under the
 * instance lock and evicts the oldest entries. snapshot copies the deque under the same lock, then
 * passes each entry through the LogSanitizer outside it, so sanitizing does not hold the lock.
 */
package app.diagnostics

import java.time.Instant

class BreadcrumbBuffer(private val sanitizer: LogSanitizer) {
    private val breadcrumbs = ArrayDeque<PrimeHubErrorBreadcrumb>()
    @Synchronized
    fun record(category: String, message: String, severity: String, metadata: Map<String, Any?>) {
        // Severity is capped with the 80-character category limit, and empty metadata is stored as
        // an empty map without being walked.
        breadcrumbs.addLast(
            PrimeHubErrorBreadcrumb(
                occurredAt = Instant.now().toString(),
                category = category.take(MAX_BREADCRUMB_CATEGORY_CHARS),
                message = message.take(MAX_BREADCRUMB_MESSAGE_CHARS),
                severity = severity.take(MAX_BREADCRUMB_CATEGORY_CHARS),
                metadata = if (metadata.isEmpty()) emptyMap() else truncateMap(0, metadata),
            ),
        )
        // Each call adds one entry, so at most one is removed: the 51st record evicts the oldest.
        while (breadcrumbs.size > MAX_BREADCRUMBS) breadcrumbs.removeFirst()
    }

    /**
     * Entries are rebuilt rather than changed, so stored breadcrumbs keep their truncated but
     * unsanitized form.
     */
    fun snapshot(): List<PrimeHubErrorBreadcrumb> =
        synchronized(this) { breadcrumbs.toList() }.map { breadcrumb ->
            PrimeHubErrorBreadcrumb(
                occurredAt = breadcrumb.occurredAt,
                category = sanitizer.sanitizeKey(breadcrumb.category, 40, fallback = "app"),
                message = sanitizer.sanitizeText(breadcrumb.message, 240) ?: "",
                severity = sanitizer.normalizeLevel(breadcrumb.severity),
                metadata = sanitizer.sanitizeMetadata(breadcrumb.metadata, 6),
            )
        }

    companion object {
        private const val MAX_BREADCRUMBS = 50
        private const val MAX_BREADCRUMB_DEPTH = 8
        private const val MAX_BREADCRUMB_LIST = 80
        private const val MAX_BREADCRUMB_CATEGORY_CHARS = 80
        private const val MAX_BREADCRUMB_KEY_CHARS = 80
        private const val MAX_BREADCRUMB_MESSAGE_CHARS = 1024
        private const val MAX_BREADCRUMB_VALUE_CHARS = 1024

        private val TRUNCATED_MARKER: Map<String, Any?> = mapOf("_truncated" to true)

        private fun truncateMap(depth: Int, map: Map<*, *>): Map<String, Any?> {
            // The top-level metadata is depth 0, and a map reached at depth 8 is replaced by the
            // marker map instead of being walked.
            if (depth >= MAX_BREADCRUMB_DEPTH) return TRUNCATED_MARKER
            val truncated = LinkedHashMap<String, Any?>(minOf(map.size, MAX_BREADCRUMB_LIST) + 1)
            // Only the first 80 entries in iteration order are kept; keys that collide after
            // toString and the 80-character cut keep the later value.
            for ((rawKey, value) in map.entries.take(MAX_BREADCRUMB_LIST)) {
                truncated[rawKey.toString().take(MAX_BREADCRUMB_KEY_CHARS)] = truncateValue(depth + 1, value)
            }
            // The extra slot reserved in the capacity holds this flag when entries were dropped.
            if (map.size > MAX_BREADCRUMB_LIST) truncated["_truncated"] = true
            return truncated
        }

        private fun truncateValue(depth: Int, value: Any?): Any? =
            when (value) {
                // Arrays and collections come back as lists of at most 80 elements, and other
                // types are stored as their toString text, capped like strings.
                null, is Number, is Boolean -> value
                is String -> value.take(MAX_BREADCRUMB_VALUE_CHARS)
                is Map<*, *> -> truncateMap(depth, value)
                is Collection<*> -> {
                    if (depth >= MAX_BREADCRUMB_DEPTH) TRUNCATED_MARKER
                    else value.take(MAX_BREADCRUMB_LIST).map { truncateValue(depth + 1, it) }
                }
                is Array<*> -> {
                    if (depth >= MAX_BREADCRUMB_DEPTH) TRUNCATED_MARKER
                    else value.take(MAX_BREADCRUMB_LIST).map { truncateValue(depth + 1, it) }
                }
                else -> value.toString().take(MAX_BREADCRUMB_VALUE_CHARS)
            }
    }
}
