/*
 * Renders one row of a lazy list in one of two layouts, and the mode decides how the untyped
 * items, selectedValue and extra are cast. Mode 0 expects TouchCategoryRailItem entries, a String
 * id as the selection and a (String) -> Unit callback as extra. Any other mode expects MediaItem
 * entries, a PersonDetails selection and a MutableIntState focus index. A caller mixing these
 * types gets a ClassCastException at the matching cast.
 */
package app.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.util.AppHelpers
import app.util5.MiscUtils
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.PersonDetails
import java.io.Serializable

/**
 * Content of one list item; [mode] 0 draws a category rail entry, any other mode a media row.
 */
@Composable
fun ListItemContent(
    mode: Int,
    items: List<*>,
    selectedValue: Serializable?,
    extra: Any?,
    index: Int,
) {
    when (mode) {
        0 -> {
            val rail = items[index] as TouchCategoryRailItem
            // Rails are compared by id, so a null selection highlights no rail.
            val selected = (selectedValue as String?) == rail.id
            // The lambda's parameter type can't be checked at runtime, so a wrong callback type
            // fails only when it is invoked, not here.
            @Suppress("UNCHECKED_CAST")
            val onCategorySelected = extra as (String) -> Unit
            // Clip comes before background so the fill follows the 12dp corners, and padding comes
            // last so it insets the content without shrinking the clickable area.
            Box(
                modifier = Modifier
                    .height(38.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (selected) LiveTvColors.accent else LiveTvColors.surface)
                    .clickable { onCategorySelected(rail.id) }
                    .padding(horizontal = 14.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (rail.isRadio) {
                        Icon(
                            imageVector = AppHelpers.radioIcon(),
                            contentDescription = "Rádios",
                            modifier = Modifier.size(18.dp),
                            tint = if (selected) LiveTvColors.onAccent else LiveTvColors.content,
                        )
                    }
                    Text(
                        text = rail.label,
                        style = LiveTvTypography.label.copy(
                            color = if (selected) LiveTvColors.onAccent else LiveTvColors.content,
                        ),
                    )
                    // A count of zero or less hides both the count and its spacer. Otherwise
                    // spacedBy(8) applies around the 2dp spacer, giving 8 + 2 + 8 = 18dp between
                    // label and count.
                    val count = rail.count
                    if (count > 0) {
                        Spacer(Modifier.width(2.dp))
                        Text(
                            text = formatCount(count),
                            style = LiveTvTypography.caption.copy(
                                color = if (selected) LiveTvColors.onAccent.copy(alpha = 0.82f) else LiveTvColors.muted,
                            ),
                        )
                    }
                }
            }
        }
        else -> {
            val item = items[index] as MediaItem
            // Only the row whose index equals this state is drawn as focused; with intValue 4,
            // only index 4 gets true.
            val focusedIndex = extra as MutableIntState
            MiscUtils(
                item,
                index == focusedIndex.intValue,
                (selectedValue as PersonDetails).destination,
            )
        }
    }
}
