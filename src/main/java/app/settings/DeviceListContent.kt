/*
 * Draws one row of a device list inside a lazy list item: the device name and id on the left, then
 * an activity-state chip, an edit chip and a delete chip. Each chip calls its own callback with
 * the row's device. A chip is drawn as selected only when the caller's selection state points at
 * this row and that chip while showOptionsState is false.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.zenvaria.tv.data.model.QualityFilterConfig

@Composable
fun LazyItemScope.DeviceListItem(
    index: Int,
    devices: List<QualityFilterConfig>,
    onOptionA: (QualityFilterConfig) -> Unit,
    onOptionB: (QualityFilterConfig) -> Unit,
    onOptionC: (QualityFilterConfig) -> Unit,
    showOptionsState: MutableState<Boolean>,
    selectedIndex: MutableIntState,
    selectedOption: MutableIntState
) {
    // Indexes the list directly, so the caller must pass an index within the bounds of devices or
    // this throws IndexOutOfBoundsException.
    val item = devices[index]

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White.copy(alpha = 0.04f), RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // Blank or whitespace-only names fall back to a fixed placeholder label so the row
            // never shows empty text.
            val name = item.deviceName().ifBlank { "Aparelho sem nome" }
            Text(
                text = name,
                style = Typography.body,
                color = AppColors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            Spacer(modifier = Modifier.height(2.dp))

            Text(
                text = item.id(),
                style = Typography.footnote,
                color = AppColors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // Selection is keyed by row index and chip position 0 to 2. For example, selectedIndex 3
        // and selectedOption 1 highlight only the edit chip of row 3, and no chip is highlighted
        // when showOptionsState is true.
        val flag = !showOptionsState.value
                && selectedIndex.intValue == index
                && selectedOption.intValue == 0
        // The icon shows a filled check when the device is active and an empty radio circle
        // otherwise.
        DeviceOptionChip(
            icon = if (item.isActive()) Icons.Default.CheckCircle else Icons.Default.RadioButtonUnchecked,
            selected = flag
        ) {
            onOptionA.invoke(item)
        }

        Spacer(modifier = Modifier.width(6.dp))

        val flag2 = !showOptionsState.value
                && selectedIndex.intValue == index
                && selectedOption.intValue == 1
        DeviceOptionChip(icon = Icons.Default.Edit, selected = flag2) {
            onOptionB.invoke(item)
        }

        Spacer(modifier = Modifier.width(6.dp))

        val flag3 = !showOptionsState.value
                && selectedIndex.intValue == index
                && selectedOption.intValue == 2
        DeviceOptionChip(icon = Icons.Default.Delete, selected = flag3,
            enabled = true,
            onClick = {
                onOptionC.invoke(item)
            })
    }

    // Emitted after the row within the same item, giving an 8dp gap below every device.
    Spacer(modifier = Modifier.height(8.dp))
}
