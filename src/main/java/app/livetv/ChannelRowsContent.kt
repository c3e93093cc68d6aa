/*
 * Draws an overlay effect, then a fixed-width, rounded and outlined column with one ChannelRow per
 * item. The row whose position equals selectedIndex is shown as focused. Each row's two select
 * callbacks are bound to that row's index, so callers receive positions rather than row objects.
 */
package app.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.common.OverlayEffect
import app.holder.ChannelRow

@Composable
fun ChannelRowsContent(
    items: List<CastSessionHolder>,
    selectedIndex: Int,
    onFirstSelect: (Int) -> Unit,
    onSecondSelect: (Int) -> Unit
) {
    OverlayEffect()
    Column(
        modifier = Modifier
            .width(204.dp)
            .background(LiveTvColors.Surface, RoundedCornerShape(10.dp))
            .border(1.dp, LiveTvColors.Outline.copy(alpha = 0.7f), RoundedCornerShape(10.dp))
            .padding(4.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // If selectedIndex matches no position, for example -1, no row is focused. An empty list
        // draws only the padded, bordered panel.
        items.forEachIndexed { index, rowState ->
            ChannelRow(
                rowState = rowState,
                isFocused = index == selectedIndex,
                onFirstSelect = { onFirstSelect(index) },
                onSecondSelect = { onSecondSelect(index) }
            )
        }
    }
}
