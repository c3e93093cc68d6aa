/*
 * Provides ASCII-only case helpers, a repeat-mode name parser, an HTTP/ICY status-line parser and
 * two small Compose helpers. The case conversions return the receiver itself when nothing needs
 * changing, and otherwise copy the string and convert from the first character that needs it.
 * parseProtocolStatusLine throws ProtocolException for any line it cannot split into a protocol, a
 * three-digit code and an optional message.
 */
package app.util5

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import app.details.CallbackTask
import app.playback3.ActiveStatus
import app.util.pair.TaggedRecord
import java.net.ProtocolException
import rh.g0_2
import z.m_2

/** A layout node without children, sized by the empty-box measure policy. */
@Composable
fun EmptyBox(modifier: Modifier) {
    Layout(modifier = modifier, measurePolicy = m_2.c)
}

fun equalsIgnoreAsciiCase(left: String, right: String): Boolean {
    // Equal lengths let the loop index both strings with the same index.
    if (left.length != right.length) return false
    for (index in left.indices) {
        val leftChar = left[index]
        val rightChar = right[index]
        if (leftChar == rightChar) continue
        // Offset from 'a' after lowering; anything outside 0..25 is not an ASCII letter.
        val leftOffset = (leftChar.lowerAscii() - 'a').toChar()
        if (leftOffset >= '\u001a' || leftOffset != (rightChar.lowerAscii() - 'a').toChar()) {
            return false
        }
    }
    return true
}

fun String.toUpperAscii(): String {
    // The scan stops at the first lowercase letter; only then is the string copied.
    indices.forEach { index ->
        if (this[index].isLowerAscii()) {
            val chars = toCharArray()
            for (charIndex in index until chars.size) {
                val char = chars[charIndex]
                if (char.isLowerAscii()) {
                    // XOR with 32 flips 'a'..'z' to 'A'..'Z', so "abC" becomes "ABC".
                    chars[charIndex] = char.xorWithSpace()
                }
            }
            return String(chars)
        }
    }
    return this
}

fun String.toLowerAscii(): String {
    indices.forEach { index ->
        if (this[index].isUpperAscii()) {
            val chars = toCharArray()
            for (charIndex in index until chars.size) {
                val char = chars[charIndex]
                if (char.isUpperAscii()) {
                    chars[charIndex] = char.xorWithSpace()
                }
            }
            return String(chars)
        }
    }
    return this
}

@Composable
fun rememberOnExit(
    onExit: () -> Unit,
): () -> Unit {
    val context = LocalContext.current
    // The returned callback sees the latest onExit, but is rebuilt only when the context changes;
    // activeStatus is created once per composition.
    val currentOnExit = rememberUpdatedState(onExit)
    val activeStatus = remember { ActiveStatus(3) }
    val exitAction: () -> Unit = remember(context) {
        CallbackTask(activeStatus, currentOnExit, context, 23)
    }
    return exitAction
}

fun parseRepeatMode(raw: String?): Int? {
    // Null, lowercase names and any other string give null.
    return when (raw) {
        "REPEAT_OFF" -> 0
        "REPEAT_ALL" -> 1
        "REPEAT_SINGLE" -> 2
        "REPEAT_ALL_AND_SHUFFLE" -> 3
        else -> null
    }
}

private fun Char.isLowerAscii(): Boolean {
    return this in 'a'..'z'
}

fun Char.isUpperAscii(): Boolean {
    return this in 'A'..'Z'
}

private fun Char.xorWithSpace(): Char = (code xor 32).toChar()

/**
 * OR with 32 lowers 'A'..'Z' but also changes non-letters, which is why equalsIgnoreAsciiCase
 * range-checks the result.
 */
private fun Char.lowerAscii(): Char = (code or 32).toChar()

fun parseProtocolStatusLine(statusLine: String): TaggedRecord {
    val protocolStart = when {
        // In "HTTP/1.x ", index 7 holds the minor version and index 8 a space, so the code starts
        // at 9.
        statusLine.startsWith("HTTP/1.") && statusLine.length >= 9 && statusLine[8] == ' ' -> when (statusLine[7]) {
            '0' -> 9
            '1' -> 9
            else -> throw ProtocolException("Unexpected status line: $statusLine")
        }
        // ICY lines start the code at index 4 and are reported as HTTP_1_0.
        statusLine.startsWith("ICY ") -> 4
        else -> throw ProtocolException("Unexpected status line: $statusLine")
    }
    // At least three characters must follow for the code.
    if (statusLine.length < protocolStart + 3) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }
    val protocol = when (protocolStart) {
        9 -> when (statusLine[7]) {
            '0' -> g0_2.HTTP_1_0
            '1' -> g0_2.HTTP_1_1
            else -> throw ProtocolException("Unexpected status line: $statusLine")
        }
        else -> g0_2.HTTP_1_0
    }
    val code = try {
        // For "HTTP/1.1 200 OK", this takes "200"; non-numeric text becomes a ProtocolException.
        statusLine.substring(protocolStart, protocolStart + 3).toInt()
    } catch (_: NumberFormatException) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }
    // "HTTP/1.1 200" gives "" and "HTTP/1.1 200 OK" gives "OK"; "HTTP/1.1 2000" throws because no
    // space follows the code.
    val message = when {
        statusLine.length == protocolStart + 3 -> ""
        statusLine[protocolStart + 3] == ' ' -> statusLine.substring(protocolStart + 4)
        else -> throw ProtocolException("Unexpected status line: $statusLine")
    }
    return TaggedRecord(code, 23, protocol, message)
}
