/*
 * Turns placeholder text, such as unknown or n/a markers and zero sizes, into null. Any other
 * input comes back trimmed and otherwise unchanged.
 */
package app.playback2

import java.util.Locale
import java.util.regex.Pattern

internal object TextSanitizer {
    private val UNKNOWN_VALUES = setOf(
        "null", "nil", "none", "undefined", "unknown", "desconhecido", "desconhecida",
        "indisponivel", "na", "n/a", "nd", "n/d", "notavailable", "naoinformado",
        "naoinformada", "seminformacao", "-", "--", "?"
    )
    private val ZERO_SIZE_PATTERN = Regex("""^0+(?:[.,]0+)?\s*(?:b|kb|kib|mb|mib|gb|gib|tb|tib)?$""", RegexOption.IGNORE_CASE)

    fun normalizeValue(value: String?): String? {
        val raw = value?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // The lowercased, accent-folded and separator-free form is used only for the lookup, so
        // "Não informado" becomes naoinformado and is rejected.
        val normalized = raw.lowercase(Locale.ROOT)
            .replace("á", "a")
            .replace("ã", "a")
            .replace("â", "a")
            .replace("à", "a")
            .replace("é", "e")
            .replace("ê", "e")
            .replace("í", "i")
            .replace("ó", "o")
            .replace("ô", "o")
            .replace("õ", "o")
            .replace("ú", "u")
            .replace("ç", "c")
            .replace(Regex("""[\s._]+"""), "")
        if (normalized in UNKNOWN_VALUES) return null
        // Zero sizes are checked against the trimmed raw text: "0.0 MB" or "00 kb" return null,
        // while "0.5 MB" is kept.
        if (raw.matches(ZERO_SIZE_PATTERN)) return null
        return raw
    }
}
