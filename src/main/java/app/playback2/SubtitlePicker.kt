package app.playback2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.subtitleLabel
import com.primehub.tv.R
import com.zenvaria.tv.data.model.Subtitle

/**
 * The player's subtitle picker as far as the built screen has it. The app's picker is the track
 * menu the controls' "Legendas / Áudio" button opens (PlayerControlsOverlay, TrackMenuPopup; its
 * keys in KeyEventHandler2): an "off" entry in front of the subtitles, and the AI translator's
 * entry in front of the subtitles it translates, which starts the translation unless one is
 * loading (PlaybackViewModel.fetchExtraOptions). Those are out; here the "Legendas" button opens
 * the list: "Desligado", "Legendas por IA" when [onAi] is given (checked while [aiActive]), then
 * each subtitle by its track label (the default one checked). A choice closes the list and goes to
 * [onPick] (null for "Desligado") or [onAi].
 */
@Composable
internal fun SubtitlePicker(
    subtitles: List<Subtitle>,
    aiActive: Boolean,
    onPick: (Subtitle?) -> Unit,
    onAi: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val open = remember { mutableStateOf(false) }
    Column(modifier, horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = { open.value = !open.value }) { Text(stringResource(R.string.subtitles)) }
        if (!open.value) return@Column
        Column(
            Modifier.width(320.dp).background(Color(0xE61A1A20), RoundedCornerShape(12.dp)).padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            val current = if (aiActive) null else subtitles.firstOrNull { it.isDefault }
            SubtitlePickerRow("Desligado", !aiActive && current == null) { open.value = false; onPick(null) }
            if (onAi != null) SubtitlePickerRow("Legendas por IA", aiActive) { open.value = false; onAi() }
            subtitles.forEach { subtitle ->
                SubtitlePickerRow(subtitleLabel(subtitle), subtitle == current) { open.value = false; onPick(subtitle) }
            }
        }
    }
}

/** One entry of the picker: its text, and a check mark on the current one. */
@Composable
private fun SubtitlePickerRow(text: String, checked: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text, color = Color.White, fontSize = 16.sp, modifier = Modifier.weight(1f))
        if (checked) Icon(Icons.Default.Check, contentDescription = null, tint = Color.White)
    }
}
