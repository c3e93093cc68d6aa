/*
 * Adapts text layout or text field events into state updates plus a callback.
 */
package app.details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue

// Tag 0 reports whether the laid-out text overflows; other tags forward text field edits
internal class StateSyncCallback(
    private val expectedId: String,
    private val callback: (Any?) -> Unit,
    private val state: MutableState<Any?>,
    private val tag: Int,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (tag) {
            0 -> {
                val result = input as TextLayoutResult
                // With zero lines this is -1, and the next check then skips the ellipsis test.
                val lastLine = result.multiParagraph.lineCount - 1
                val lastLineEllipsized = lastLine >= 0 && result.isLineEllipsized(lastLine)
                // A blank expectedId always yields false.
                val value = !expectedId.isBlank() && (result.hasVisualOverflow || lastLineEllipsized)
                // State must already hold a Boolean, and the callback fires only when the overflow
                // flag changes.
                if (state.value as Boolean != value) { state.value = value; callback(value) }
            }
            else -> {
                val fieldValue = input as TextFieldValue
                state.value = fieldValue
                // State always takes the new value, but the callback fires only when the text
                // differs from expectedId. Typing "ab" when expectedId is "ab" therefore stays
                // silent.
                if (fieldValue.annotatedString.text != expectedId) callback(fieldValue.annotatedString.text)
            }
        }
    }
}
