/*
 * Draws a full-screen overlay on top of playback: a darkening gradient, a channel card at the top
 * left, a clock at the top right, a bottom panel and an optional back button. Every value comes in
 * through parameters, and the clock is read from a MutableLongState, so changes to that value
 * cause recomposition. The catchup flag changes three things: how the current and next programs
 * are looked up, the time text and progress source (playback position and duration instead of the
 * schedule), and whether the panel ends in play/stop controls or in the next program. Each action
 * button gets a flag that is false when its callback is null, and every click goes through a safe
 * call. Because the function is an extension on AnimatedVisibilityScope, it can only be called
 * from inside AnimatedVisibility content.
 */
package app.livetv

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.zenvaria.tv.data.model.ChannelDetails
import com.zenvaria.tv.data.model.EpgProgram

// ─── Info overlay ───────────────────────────────────────
@Composable
private fun AnimatedVisibilityScope.ChannelInfoOverlay(
    channel: ChannelItem?, customName: String?, onBack: (() -> Unit)?, providerName: String?,
    clock: MutableLongState, catchup: Boolean, schedule: ChannelDetails?,
    duration: Long, position: Long, favorite: Boolean,
    selectedAction: OverlayAction,
    onFavorite: (() -> Unit)?, showResolutionButton: Boolean, onResolution: (() -> Unit)?,
    guideEnabled: Boolean, onGuide: (() -> Unit)?,
    playing: Boolean, onPlayPause: (() -> Unit)?, onStop: (() -> Unit)?,
) {
    // Children of this Box draw in declaration order, so the back button, declared last, lies
    // above the channel card that shares the TopStart corner.
    Box(Modifier.fillMaxSize()) {
        // The top 55% of the gradient stays transparent, then it darkens to 0xCC black at the
        // bottom edge, so the bottom panel stays readable over bright video without dimming the
        // picture above it.
        Box(
            Modifier.fillMaxSize().background(
                Brush.verticalGradient(
                    0f to Color.Transparent,
                    0.55f to Color.Transparent,
                    1f to Color(0xCC000000)
                )
            )
        )

        // Topo esquerdo: logo + número canal + nome + badges
        if (channel != null) {
            // A blank custom name counts as absent, so a value such as "  " falls back to the
            // source name instead of showing an empty title.
            val displayName = customName?.takeIf { it.isNotBlank() } ?: channel.source.name
            // The 80dp start padding leaves room for the back button, which takes 20dp padding
            // plus 44dp size, so 64dp, leaving a 16dp gap; with no back button the card uses the
            // plain 20dp margin.
            Row(
                Modifier.align(Alignment.TopStart)
                    .padding(start = if (onBack != null) 80.dp else 20.dp, top = 20.dp, end = 20.dp, bottom = 20.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0x66000000))
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ChannelLogo(channel, 40.dp)
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text("CH ${channel.number}", style = LabelStyle.copy(color = HighlightColor))
                    Text(
                        displayName,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = ChannelNameStyle.copy(color = TextPrimary, fontSize = 16.sp)
                    )
                    // Each badge appears only when it has content: a non-null quality label and a
                    // non-blank provider name. When both are missing, this row is empty.
                    Row(horizontalArrangement = Arrangement.spacedBy(5.dp)) {
                        shortQualityLabel(channel)?.let { SoftBadge(it, TextPrimary, TrackColor) }
                        providerName?.takeIf { it.isNotBlank() }?.let { SoftBadge(it, TextPrimary, TrackColor) }
                    }
                }
            }
        }

        // Topo direito: hora actual
        Box(
            Modifier.align(Alignment.TopEnd)
                .padding(20.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0x66000000))
                .padding(horizontal = 14.dp, vertical = 10.dp)
        ) {
            // Reading clock.longValue inside composition subscribes this text to the state, so it
            // updates whenever the caller writes a new time.
            Text(formatTime(clock.longValue), style = TimeStyle.copy(color = TextPrimary, fontSize = 18.sp))
        }

        // Painel inferior: programa actual, acções e próximo programa
        Box(
            Modifier.align(Alignment.BottomCenter)
                .fillMaxWidth(0.6f)
                .padding(horizontal = 24.dp, vertical = 24.dp)
                .wrapContentHeight()
                .clip(RoundedCornerShape(PanelRadius))
                .background(PanelColor.copy(alpha = 0.85f))
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            // In catchup both lookups take no time argument and depend only on the schedule;
            // otherwise they use the wall clock. A null schedule gives null for both, which the
            // code below treats as having no program data.
            val current: EpgProgram? = if (catchup) schedule?.now() else schedule?.programAt(clock.longValue)
            val nextProgram: EpgProgram? = if (catchup) schedule?.prev() else schedule?.next(clock.longValue)
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(if (catchup) "CATCHUP" else "AGORA", style = LabelStyle.copy(color = AccentColor))
                    Text(programTimeRange(current), style = TimeStyle.copy(color = TextPrimary))
                    Spacer(Modifier.weight(1f))
                    // Playback time is shown only when the duration is known; a duration of 0 in
                    // catchup falls back to the program's remaining-time text.
                    val timeText = if (catchup && duration > 0L) {
                        formatPlaybackTime(position) + " / " + formatPlaybackTime(duration)
                    } else {
                        programRemainingText(current)
                    }
                    // A blank result is skipped, so no empty Text takes a slot in the spacedBy
                    // row.
                    if (!timeText.isBlank()) {
                        Text(timeText, style = TimeStyle.copy(color = AccentColor))
                    }

                    // Botões: Favoritar, Resolução, Guia
                    val favoriteLabel = if (favorite) "FAVORITO" else "FAVORITAR"
                    val favoriteIcon = if (favorite) Icons.Filled.Star else Icons.Outlined.StarOutline
                    // The button is marked selected when selectedAction names it; the flag after
                    // that is false whenever no favorite callback was supplied.
                    ActionButton(
                        favoriteLabel, favoriteIcon, selectedAction == OverlayAction.Favorite,
                        onFavorite != null
                    ) { onFavorite?.invoke() }

                    // When showResolutionButton is false the resolution button is not composed at
                    // all, rather than being shown disabled.
                    if (showResolutionButton) {
                        ActionButton(
                            "RESOLUÇÃO", null, selectedAction == OverlayAction.Resolution,
                            onResolution != null
                        ) { onResolution?.invoke() }
                    }

                    // The guide button needs both guideEnabled and a non-null callback before its
                    // flag is true.
                    ActionButton(
                        "GUIA", null, selectedAction == OverlayAction.Guide,
                        guideEnabled && onGuide != null
                    ) { onGuide?.invoke() }
                }

                // The title falls back in this order: program title, non-blank custom name,
                // channel source name, then a fixed placeholder. Unlike the channel card, this
                // path still works when channel is null.
                val title = current?.title
                    ?: customName?.takeIf { it.isNotBlank() }
                    ?: channel?.source?.name
                    ?: "Sem dados de programação"
                Text(
                    title,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = TitleStyle.copy(color = TextPrimary, fontSize = 18.sp)
                )

                // A description that is null or blank is omitted, so it adds no empty line of
                // spacing.
                val description = current?.description
                if (!description.isNullOrBlank()) {
                    Text(
                        description,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = DescriptionStyle.copy(color = TextSecondary, fontSize = 12.sp)
                    )
                }

                // Em catchup o progresso vem da reprodução, senão do programa actual
                val progress: Float? = if (catchup && duration > 0L) {
                    (position.toFloat() / duration).coerceIn(0f, 1f)
                } else {
                    programProgress(current)
                }
                // In catchup, progress is position/duration clamped to 0..1. For example,
                // 1_800_000 / 3_600_000 gives 0.5, and a position past the end such as 5_400_000
                // gives 1.5, clamped to 1. Outside catchup, a null result from programProgress
                // hides the bar.
                if (progress != null) {
                    // Progress is passed as a lambda, as the Material3 overload requires, so the
                    // value is read when the indicator draws.
                    LinearProgressIndicator(
                        progress = { progress },
                        modifier = Modifier.fillMaxWidth().height(3.dp).clip(RoundedCornerShape(2.dp)),
                        color = AccentColor,
                        trackColor = TrackColor
                    )
                }

                // Catchup replaces the next-program line with playback controls; playing switches
                // the icon and label between pause and play.
                if (catchup) {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        val playIcon = if (playing) Icons.Filled.Pause else Icons.Filled.PlayArrow
                        val playLabel = if (playing) "Pausar" else "Reproduzir"
                        MainPlaybackButton(playIcon, playLabel, true) { onPlayPause?.invoke() }
                        Spacer(Modifier.width(14.dp))
                        StopButton { onStop?.invoke() }
                    }
                } else if (nextProgram != null) {
                    // A 1dp divider separates the current program from the next-program line.
                    Box(Modifier.fillMaxWidth().height(1.dp).background(DividerColor))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("PRÓXIMO", style = LabelStyle.copy(color = HighlightColor))
                        // The next program's start is formatted with the same formatTime used for
                        // the clock.
                        Text(formatTime(nextProgram.start), style = TimeStyle.copy(color = TextSecondary))
                        // weight(1f) gives the title all the width left after the label and time,
                        // so long titles are cut with an ellipsis instead of pushing other items
                        // out.
                        Text(
                            nextProgram.title,
                            Modifier.weight(1f),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = NextTitleStyle.copy(color = TextSecondary, fontSize = 12.sp)
                        )
                    }
                }
            }
        }

        // Botão de voltar no canto superior esquerdo
        if (onBack != null) {
            // The back button is drawn as a 44dp circle with a 20dp margin, the same size used to
            // compute the channel card's 80dp offset.
            Box(
                Modifier.align(Alignment.TopStart)
                    .padding(20.dp)
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.62f))
                    .clickable { onBack() },
                contentAlignment = Alignment.Center
            ) {
                // "Voltar" is passed as the icon's content description for accessibility services.
                Icon(Icons.Filled.ArrowBack, "Voltar", Modifier.size(24.dp), tint = Color.White)
            }
        }
    }
}
