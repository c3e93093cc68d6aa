package app.diagnostics

/**
 * The match replacements of [NetworkErrorSanitizer], by [kind] (the same as KeyParser's ids 0 to 3,
 * which are not in the build): 0 keeps the exception name (group 1) and masks only the host names
 * in the rest of the line (group 2); 1, 2 and 3 keep the leading phrase (group 1) and replace the
 * host after it with "[HOST]" (dns lookup, failed to connect, Connection{); 4 does the same with a
 * quoted "[HOST]" (unable to resolve host, app/seasonal ValueMapper's kind 29).
 */
class SensitiveDataRedactor(private val kind: Int) : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence = when (kind) {
        0 -> match.groupValues[1] + NetworkErrorSanitizer.hostnamePattern.replace(match.groupValues[2], "[HOST]")
        4 -> match.groupValues[1] + "\"[HOST]\""
        else -> match.groupValues[1] + "[HOST]"
    }
}
