/*
 * Draws one row of source status as a Compose element: an optional label with a separator, a
 * fixed-width mark, and the progress text. Everything shown comes from constructor values, and
 * invoke only chooses layout details. The mark is either a spinner or a small dot, depending on
 * showIndicator. Both the mark and the progress text carry test tags, so UI tests can find them.
 */
package app.playback3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

class SourceStatusMark(
    private val label: String,
    private val textStyle: TextStyle,
    private val sizeDp: Float,
    private val progressText: String,
    private val showIndicator: Boolean,
) {
    @Composable
    operator fun invoke(
        modifier: Modifier,
        showLabel: Boolean,
        maxLines: Int,
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(spacingXs),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When showLabel is false, both the label and the separator dot are left out, and the
            // row starts at the mark.
            if (showLabel) {
                // The label is capped at one line, whatever maxLines is passed in.
                Text(
                    text = label,
                    color = colorHint,
                    style = textStyle,
                    maxLines = 1,
                )
                Text("·", color = colorWarning, style = textStyle, maxLines = 1)
            }
            // sizeDp sets only the width, so the slot keeps its horizontal place whether it shows
            // the spinner or the dot.
            Box(
                // Fixed-width slot holding either the spinner or the status dot.
                modifier = Modifier
                    .width(sizeDp.dp)
                    .testTag("vod-source-status-mark"),
                contentAlignment = Alignment.Center,
            ) {
                if (showIndicator) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(spacingSmall),
                        color = colorSelected,
                        strokeWidth = 1.5.dp,
                    )
                } else {
                    // The dot is 7 dp; RoundedCornerShape with an Int argument rounds each corner
                    // by that percent of its size.
                    Box(
                        modifier = Modifier
                            .size(7.dp)
                            .background(colorAccent, RoundedCornerShape(4)),
                    )
                }
            }
            // maxLines applies only to this text. With minLines set to the same value, a short
            // progress string still takes up that many lines.
            Text(
                text = progressText,
                modifier = Modifier.testTag("vod-source-progress"),
                color = colorHint,
                style = textStyle,
                maxLines = maxLines,
                // Fixed line count keeps the row height stable.
                minLines = maxLines,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
