/*
 * Holds shared precompiled regexes. The size patterns capture the number in group 1 and the unit
 * in group 2, matching uppercase units only.
 */
package app.playback2

import java.util.regex.Pattern

object TextPatterns {
    val letterWords = Regex("[A-Za-z-]+")

    init {
        // The compiled pattern is not kept.
        Pattern.compile("[A-Za-z]+")
    }

    val whitespace = "\\s+".toRegex()
    val sizeDecimalSi = Regex("(\\d+(?:\\.\\d+)?)\\s*(TB|GB|MB|KB)")
    val sizeBinary = Regex("(\\d+(?:\\.\\d+)?)\\s*(TIB|GIB|MIB|KIB)")
    val plainNumber = Regex("^(\\d+(?:\\.\\d+)?)$")
    val combiningMarks = Regex("\\p{Mn}+")
}
