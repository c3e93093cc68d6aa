package app.epg

import java.util.Locale

/**
 * The name="value" attributes of one #EXTINF line (M3uParser's attrs). The parsing is
 * TaggedHolder's kind 17 (its String constructor, firstNonEmptyValue and getNonEmptyValue), which
 * M3uParser built; the merged holder stays out of the build, so the kind stands here on its own.
 */
class ExtinfAttributes(
    /** The whole #EXTINF line, as given. */
    @JvmField val line: String,
) {
    /** Lower-cased attribute names to their trimmed values; the first value for a name wins. */
    @JvmField
    val values = HashMap<String, String>(16)

    init {
        val length = line.length
        var searchFrom = 0
        while (searchFrom < length) {
            // Names are read backwards from each =" over letters, digits, '-' and '_'. For a="1"
            // B=" 2 " a="3" this gives {a=1, b=2}. A pair with no name characters is skipped, and
            // an unclosed quote ends parsing.
            val separator = line.indexOf("=\"", searchFrom)
            if (separator < 0) {
                break
            }
            var nameStart = separator
            while (nameStart > 0) {
                val previous = line[nameStart - 1]
                if (!Character.isLetterOrDigit(previous) && previous != '-' && previous != '_') {
                    break
                }
                nameStart--
            }
            val valueStart = separator + 2
            val valueEnd = line.indexOf('"', valueStart)
            if (valueEnd < 0) {
                break
            }
            if (nameStart < separator) {
                val name = line.substring(nameStart, separator).lowercase(Locale.ROOT)
                val value = line.substring(valueStart, valueEnd)
                values.putIfAbsent(name, value.trim())
            }
            searchFrom = valueEnd + 1
        }
    }

    /** The value of [name] (any case), empty when the line gives it empty, null when absent. */
    fun attribute(name: String): String? = values[name.lowercase(Locale.ROOT)]

    fun firstNonEmptyValue(vararg names: String): String? {
        // Names are tried in argument order, and an empty value counts as absent.
        for (name in names) {
            val value = getNonEmptyValue(name)
            if (value != null) {
                return value
            }
        }
        return null
    }

    fun getNonEmptyValue(name: String): String? {
        val value = values[name]
        if (value != null && value.length > 0) {
            return value
        }
        return null
    }

    override fun equals(other: Any?): Boolean = other is ExtinfAttributes && other.line == line

    override fun hashCode(): Int = line.hashCode()

    override fun toString(): String = "ExtinfAttributes(line=$line)"
}
