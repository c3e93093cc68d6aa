/*
 * Draws one of two composable contents behind a @Composable (Any) -> Unit, chosen by the
 * constructor. One is a grid of numbered tiles that reports taps through a callback. The other is
 * a rounded dark card showing a title and a count line. The grid must be invoked with a
 * BoxWithConstraintsScope, because its column count comes from that scope's maxWidth; the card
 * ignores its argument. Fields are reused across modes. selectedIndex is the selected number in
 * the grid and the count in the card. payload is the click callback or the optional subtitle.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.livetv.AppColors
import app.ui.AppTypography

class ChannelListContent : @Composable (Any) -> Unit {
    private val mode: Int
    private val selectedIndex: Int
    private val groups: List<Int>?
    private val payload: Any?

    constructor(selectedIndex: Int, groups: List<Int>, onSelect: (Int) -> Unit) {
        this.mode = 0
        this.groups = groups
        this.selectedIndex = selectedIndex
        this.payload = onSelect
    }

    /**
     * Set only by the card constructor. It stays null in grid mode, where it is never read.
     */
    private var title: String? = null

    constructor(title: String, count: Int, subtitle: String?) {
        this.mode = 1
        this.groups = null
        this.selectedIndex = count
        this.payload = subtitle
        this.title = title
    }

    @Composable
    override fun invoke(scope: Any) {
        when (mode) {
            // Lays the values out in rows holding as many cells as fit the available width.
            0 -> {
                val maxWidth = (scope as BoxWithConstraintsScope).maxWidth
                val cellWidth = 54.dp
                val spacing = 8.dp
                // Counts how many 54 dp cells with 8 dp gaps fit, adding one gap to the width
                // since the last cell needs none. At 300 dp, (300+8)/(54+8) is about 4.97, which
                // truncates to 4 columns. A zero or negative width falls back to 1 column.
                val cols = if (maxWidth <= 0.dp || cellWidth <= 0.dp) 1
                else ((maxWidth + spacing) / (cellWidth + spacing)).toInt().coerceAtLeast(1)
                Column(
                    verticalArrangement = Arrangement.spacedBy(spacing),
                ) {
                    // chunked splits the values into rows of cols items, and the last row may be
                    // shorter. groups is non-null only in grid mode.
                    groups!!.chunked(cols).forEach { rowGroups ->
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(spacing),
                        ) {
                            rowGroups.forEach { group ->
                                val idx = group
                                // Keying on the value keeps each tile's state tied to its number
                                // when the list changes.
                                key(idx) {
                                    val sel = selectedIndex == idx
                                    @Suppress("UNCHECKED_CAST")
                                    val onSelect = payload as (Int) -> Unit
                                    // The click lambda is remembered per callback and number, so
                                    // recomposition reuses it unless either one changes.
                                    val onClick = remember(onSelect, idx) { { onSelect(idx) } }
                                    // Only the tile whose number is 0 asks for focus, whatever its
                                    // position in the list.
                                    NumberTile(
                                        number = idx,
                                        onClick = onClick,
                                        isSelected = sel,
                                        requestFocus = idx == 0,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val cornerRadius = 12.dp
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(cornerRadius))
                        .background(Color.Black.copy(alpha = 0.78f))
                        .border(1.dp, AppColors.Border, RoundedCornerShape(cornerRadius))
                        .padding(horizontal = 18.dp, vertical = cornerRadius),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.End,
                ) {
                    // title is non-null here because only the card constructor selects this
                    // branch.
                    Text(
                        text = title!!,
                        style = AppTypography.Title.copy(color = AppColors.TextPrimary, fontSize = 24.sp),
                    )
                    // A non-null subtitle replaces the count text. Otherwise a positive count
                    // shows "N canais", and zero or below shows "Nenhum canal" in a reddish
                    // colour. The colour follows the count even when a subtitle is shown.
                    Text(
                        text = payload as? String
                            ?: if (selectedIndex > 0) "${selectedIndex} canais" else "Nenhum canal",
                        style = AppTypography.Body.copy(
                            color = if (selectedIndex > 0) AppColors.TextSecondary else Color(0xFFFF8A9A),
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
