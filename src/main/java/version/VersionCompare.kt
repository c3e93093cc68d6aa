package version

/**
 * True when [candidate] is a strictly newer version than [current]. MainActivity compares a
 * release tag with the installed version name this way; equal or older versions are not newer.
 *
 * Versions are compared part by part as numbers ("1.0.710" is newer than "1.0.709", "1.10" than
 * "1.9"); a leading "v" is ignored and a missing part counts as 0 ("1.2" equals "1.2.0").
 * Guess: the digits leading each part are its number and anything after them ("1.0.709-beta")
 * is ignored, since no caller shows how suffixes rank.
 */
fun isNewerVersion(candidate: String, current: String): Boolean {
    val a = versionParts(candidate)
    val b = versionParts(current)
    for (i in 0 until maxOf(a.size, b.size)) {
        val x = a.getOrElse(i) { 0L }
        val y = b.getOrElse(i) { 0L }
        if (x != y) return x > y
    }
    return false
}

private fun versionParts(version: String): List<Long> =
    version.trim().removePrefix("v").removePrefix("V")
        .split('.')
        .map { part -> part.takeWhile { it.isDigit() }.toLongOrNull() ?: 0L }
