/*
 * Rewrites one HLS playlist line so that its URIs pass through resolver. Kind 0 handles a whole
 * line, and kind 1 handles one regex match inside a tag line. References are resolved against
 * parent first when it is set.
 */
package app.cast


class PlaylistLineMapper(
    val resolver: (Any?) -> Any?,
    val parent: okhttp3.HttpUrl?,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val line = p1 as String
                val cleaned = line.trim()
                return when {
                    // Blank lines are returned untouched, keeping their original whitespace.
                    cleaned.isEmpty() -> line

                    cleaned.startsWith("#") -> {
                        HlsPatterns.pattern.replace(line, PlaylistLineMapper(resolver, parent, 1) as (MatchResult) -> CharSequence)
                    }

                    else -> {
                        val codedRef = parent?.resolve(cleaned)?.toString() ?: cleaned
                        resolver(codedRef)
                    }
                }
            }
            else -> {
                val m = p1 as MatchResult
                val raw = m.groupValues[1]
                // Blank and data: URIs keep the whole match unchanged.
                if (raw.isBlank() || raw.startsWith("data:")) return m.value
                val codedRef = parent?.resolve(raw)?.toString() ?: raw
                return "URI=\"${resolver(codedRef)}\""
            }
        }
    }
}
