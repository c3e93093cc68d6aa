package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvaria.tv.data.repository.IptvPlaylistSourceSummary

/**
 * One settings row as MobileSyncSettingsSection calls it: [icon], [title] over [subtitle], and the
 * [trailing] label at the end (none when blank); a click runs [onClick] only while [enabled], and a
 * row that is not enabled is drawn dimmed. Drawn as the settings screen's other rows.
 */
@Composable
fun SettingsItem(icon: ImageVector, title: String, subtitle: String, trailing: String, enabled: Boolean, onClick: () -> Unit) {
    val alpha = if (enabled) 1f else 0.5f
    Row(
        Modifier.fillMaxWidth().background(Color(0xFF1A1A20), RoundedCornerShape(12.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = Color.White.copy(alpha = alpha), modifier = Modifier.size(22.dp))
        Column(Modifier.weight(1f)) {
            Text(title, color = Color.White.copy(alpha = alpha), fontSize = 16.sp)
            Text(subtitle, color = Color.White.copy(alpha = 0.6f * alpha), fontSize = 13.sp)
        }
        if (trailing.isNotBlank()) Text(trailing, color = Color.White.copy(alpha = 0.7f * alpha), fontSize = 14.sp)
    }
}

/**
 * MobileSyncSettingsSection's options (the profile's IPTV playlist sources, [IptvPlaylistSourceSummary])
 * as it asks of them: [allSourcesDisabled] of those sources (never for an empty list).
 */
@JvmName("optionsAllSourcesDisabled")
fun List<Any>.allSourcesDisabled(): Boolean = allSourcesDisabled(filterIsInstance<IptvPlaylistSourceSummary>())
