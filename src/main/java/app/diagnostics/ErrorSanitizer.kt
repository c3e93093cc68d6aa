/*
 * Decides for each string whether it is kept, rewritten as an extension placeholder, or redacted,
 * and hands the last two cases to a MessageTransformer. sanitizeObject and sanitizeArray walk a
 * JSON tree in place. They pass each string with an addon-scope flag to a caller's transform and
 * write back only changed values. The scope turns on at any key starting with addon and stays on
 * for everything beneath it.
 */
package app.diagnostics

import org.json.JSONArray
import org.json.JSONObject

internal object ErrorSanitizer {
    /**
     * Matches three forms: a bare extension placeholder in group 1; an addon or addon_id key with
     * its separator and value in groups 2 to 4; or a prefixed addon token in group 5.
     */
    val addonReferencePattern = Regex(
        pattern = """(\[extensao(?: \d{1,4})?\])|(addon(?:[_-]?id)?)(["']?\s*[=:]\s*["']?)(\[extensao(?: \d{1,4})?\]|[A-Za-z0-9][^\s,;}"'\])]*)|(primehub-addon-[A-Za-z0-9._~%-]+)""",
        option = RegexOption.IGNORE_CASE,
    )
    private val extensionPlaceholderPattern = Regex("""^\[extensao(?: (\d{1,4}))?\]$""", RegexOption.IGNORE_CASE)
    private val hashSuffixPattern = Regex("""_[0-9a-f]{12}$""")
    private val safeTokenPattern = Regex("""^[A-Za-z0-9_]{1,64}$""")
    val cache = HashMap<Any?, Any?>()
    val textFieldKeys = listOf("message", "stacktrace", "breadcrumbs")

    fun sanitizeName(value: String?): String {
        // Null, empty and blank names all become unknown, and other names are trimmed before
        // sanitizing.
        val trimmed = value?.trim().orEmpty()
        return if (trimmed.isEmpty()) "unknown" else sanitizeWith(trimmed, ProcessDiagnostics)
    }

    /**
     * A string under an addon key (LogSanitizer's metadata): the whole trimmed value is an addon
     * id or label, sanitized with the process-wide policy (as DispatchingFunction2 kind 19 does
     * with its trimFirst flag).
     */
    fun redactAddonReferences(value: String): String = sanitizeWith(value.trim(), ProcessDiagnostics)

    fun extensionPlaceholder(index: Int): String =
        if (index <= 0) "[extensao]" else "[extensao $index]"

    fun sanitizeWith(text: String, sanitizer: MessageTransformer): String {
        if (text.isEmpty()) return text
        // Trace: [EXTENSAO 12] calls format(12, text) and [extensao] calls format(null, text),
        // because matching ignores case.
        extensionPlaceholderPattern.find(text)?.let { match ->
            return sanitizer.format(match.groupValues[1].toIntOrNull(), text)
        }
        // Listed placeholder words are kept in any case. Other text is redacted unless it is 1 to
        // 64 letters, digits or underscores, and it is still redacted when it ends in an
        // underscore plus 12 lowercase hex digits, as cache_0123456789ab does.
        if (text.lowercase() !in placeholderValues &&
            (!safeTokenPattern.matches(text) || hashSuffixPattern.containsMatchIn(text))
        ) {
            return sanitizer.redact(text)
        }
        return text
    }

    fun sanitizeObject(
        obj: JSONObject,
        depth: Int,
        addonScoped: Boolean,
        transform: (Boolean, String) -> String,
    ) {
        // Depths 0 through 8 are walked, and deeper containers are left as they are.
        if (depth > 8) return
        // Keys are copied before any put, so the key iterator is not read while the object
        // changes. Longer keys are visited first, and ties go in case-insensitive order.
        val keys = buildList { obj.keys().forEach(::add) }
        keys.sortedWith(compareByDescending<String> { it.length }.thenBy(String::lowercase)).forEach { key ->
            val nestedAddonScoped = addonScoped || key.startsWith("addon", ignoreCase = true)
            // Numbers, booleans and nulls are left untouched; only strings reach transform.
            when (val value = obj.opt(key)) {
                is String -> {
                    val sanitized = transform(nestedAddonScoped, value)
                    if (sanitized != value) obj.put(key, sanitized)
                }
                is JSONObject -> sanitizeObject(value, depth + 1, nestedAddonScoped, transform)
                is JSONArray -> sanitizeArray(value, depth + 1, nestedAddonScoped, transform)
            }
        }
    }

    fun sanitizeArray(
        array: JSONArray,
        depth: Int,
        addonScoped: Boolean,
        transform: (Boolean, String) -> String,
    ) {
        if (depth > 8) return
        for (index in 0 until array.length()) {
            when (val value = array.opt(index)) {
                is String -> {
                    val sanitized = transform(addonScoped, value)
                    if (sanitized != value) array.put(index, sanitized)
                }
                is JSONObject -> sanitizeObject(value, depth + 1, addonScoped, transform)
                is JSONArray -> sanitizeArray(value, depth + 1, addonScoped, transform)
            }
        }
    }

    private val placeholderValues = setOf(
        "iptv_xtream_vod",
        "iptv_m3u",
        "opensubtitles",
        "nuvio-server",
        "aio-metadata",
        "unknown",
        "none",
        "null",
        "-",
        "[redacted]",
    )

    /**
     * The host-name pattern that KeyParser id 0 masks inside group 2 of a network error line:
     * NetworkErrorSanitizer's hostnamePattern, with which SensitiveDataRedactor kind 0 (KeyParser's
     * ids 0 to 3 in the build) masks the same group.
     */
    val hostRegex: Regex get() = NetworkErrorSanitizer.hostnamePattern
}
