/*
 * Draws the football guide panel as one of four views: a progress message while a channel opens,
 * the games list, a selected game's broadcasters, or a selected broadcaster's channels. The view
 * follows from the opening channel, the selected game and the selected broadcaster, checked in
 * that order, and from the guide's loading state. Selection and focus live in the MutableState
 * holders passed in, which the remembered click and focus actions receive. The current time comes
 * from a shared MutableLongState.
 */
package app.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import com.zenvaria.tv.data.repository.FootballGuideBroadcaster
import com.zenvaria.tv.data.repository.FootballGuideGame

class GamesScreenContent(
    val openingChannel: String?,
    val selectedBroadcaster: FootballGuideBroadcaster?,
    val selectedGame: FootballGuideGame?,
    val onBack: () -> Unit,
    val guideState: GuideState,
    val gamesListState: LazyListState,
    val focusedGameKey: String,
    val gamesFocusRequester: FocusRequester,
    val showDetails: Boolean,
    val broadcasterChannels: List<FootballGuideBroadcaster>,
    val channelsListState: LazyListState,
    val focusedChannelKey: String,
    val channelsFocusRequester: FocusRequester,
    val onOpenChannel: (Any?) -> Unit,
    val broadcastersListState: LazyListState,
    val focusedBroadcasterKey: String,
    val broadcastersFocusRequester: FocusRequester,
    val gameState: MutableState<FootballGuideGame?>,
    val broadcasterState: MutableState<FootballGuideBroadcaster?>,
    val nowMillis: MutableLongState,
    val lastGameKey: MutableState<Any?>,
    val lastFocusIndex: MutableState<Any?>,
    val requestedGame: MutableState<Any?>,
    val lastBroadcasterKey: MutableState<Any?>,
    val lastChannelKey: MutableState<Any?>,
    val loadingChannels: MutableState<Boolean>,
    val channelsMessage: MutableState<String?>,
    val requestedBroadcaster: MutableState<Any?>,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Narrow screens use the whole width without rounded corners.
        val compact = scope.maxWidth < 650.dp
        // Wide screens take 90% of the width, capped at 1040dp: a 1000dp width gives 900dp, and a
        // 1300dp width gives 1040dp.
        val panelWidth = if (!compact) minOf(scope.maxWidth * 0.9f, 1040.dp) else scope.maxWidth
        // The same rounded shape is used for clipping and for the border, so the outline follows
        // the corners; compact mode sets both radii to zero.
        Column(
            modifier = Modifier
                .width(panelWidth)
                .fillMaxHeight(if (compact) 1.0f else 0.88f)
                .clip(RoundedCornerShape(if (compact) 0.dp else 18.dp))
                .background(GuideColors.Surface)
                .border(1.dp, GuideColors.Outline.copy(alpha = 0.35f), RoundedCornerShape(if (compact) 0.dp else 18.dp))
                .focusGroup()
                .padding(horizontal = if (compact) 12.dp else 22.dp, vertical = 16.dp),
        ) {
            // An opening channel wins over a selected broadcaster, which wins over a selected
            // game; with none of them set, the games-list title shows.
            val title = when {
                openingChannel != null -> "Abrindo canal"
                selectedBroadcaster != null -> "Escolha o canal"
                selectedGame != null -> "Onde assistir"
                else -> "Jogos de futebol"
            }
            // While a channel opens, the subtitle is the channel's name; otherwise it is the
            // broadcaster name, the home-versus-away matchup, or the default text.
            val subtitle = if (openingChannel == null) {
                when {
                    selectedBroadcaster != null -> selectedBroadcaster.name
                    selectedGame != null -> "${selectedGame.homeTeam.name} x ${selectedGame.awayTeam.name}"
                    else -> "Hoje e amanh\u00e3 \u00b7 hor\u00e1rios de Bras\u00edlia"
                }
            } else {
                openingChannel
            }
            // Back is shown once gameState holds a game or while a channel is opening, and the
            // label switches to the cancel text in the opening case.
            val showBack = gameState.value != null || openingChannel != null
            val backLabel = if (openingChannel != null) "CANCELAR" else "VOLTAR"
            // Rebuilt only when openingChannel or onBack changes; the broadcaster and game holders
            // are passed as objects rather than as their current values.
            val onBackClick = remember(openingChannel, onBack) {
                BackPressAction(openingChannel, onBack, broadcasterState, gameState, 0)
            }
            GuideHeader(title, subtitle, showBack, backLabel, onBackClick)
            Spacer(Modifier.height(12.dp))
            // An opening channel replaces the whole guide body with a progress message, whatever
            // the guide state is.
            if (openingChannel != null) {
                GuideMessage("Buscando a melhor fonte e preparando a transmiss\u00e3o\u2026", true)
            } else {
                when (val state = guideState) {
                    GuideStateLoading -> GuideMessage("Carregando programa\u00e7\u00e3o\u2026", true)
                    is GuideStateError -> GuideMessage(state.message, false)
                    is GuideStateLoaded -> {
                        // With no game selected, the loaded snapshot's games are listed, or a
                        // message shows when there are none.
                        if (selectedGame == null) {
                            if (state.snapshot.games.isEmpty()) {
                                GuideMessage("Nenhum jogo dispon\u00edvel para hoje ou amanh\u00e3.", false)
                            } else {
                                val snapshot = state.snapshot
                                val games = snapshot.games
                                // Reading longValue during composition subscribes this content to
                                // the clock, so the list recomposes whenever nowMillis changes.
                                val now = nowMillis.longValue
                                val incomplete = !snapshot.isComplete
                                // Created once for this slot and kept across recompositions. The
                                // integer argument differs per list (0 for games, 1 for channels,
                                // 2 for broadcasters), while all three lists share lastFocusIndex.
                                val onGameFocused = remember { FocusKeyRecorder(lastGameKey, lastFocusIndex, 0) }
                                // Also keyless, so the game click action is built once and works
                                // through the state holders it receives.
                                val onGameClick = remember {
                                    GameClickAction(requestedGame, lastBroadcasterKey, lastChannelKey, broadcasterState, gameState)
                                }
                                GamesList(
                                    games,
                                    gamesListState,
                                    focusedGameKey,
                                    gamesFocusRequester,
                                    now,
                                    incomplete,
                                    showDetails,
                                    compact,
                                    onGameFocused,
                                    onGameClick,
                                )
                            }
                        } else if (selectedBroadcaster != null) {
                            // Derived from the selected game's kickoff and the current time, then
                            // handed to the channel list.
                            val status = matchStatus(selectedGame.kickoff, nowMillis.longValue)
                            // The loading check comes before the empty check, so an empty list
                            // shows progress while channels are still loading.
                            if (loadingChannels.value) {
                                GuideMessage("Carregando todos os canais desta emissora\u2026", true)
                            } else if (broadcasterChannels.isEmpty()) {
                                // Once loading is finished, an empty channel list shows
                                // channelsMessage when it is set, and the fixed fallback text
                                // otherwise.
                                GuideMessage(
                                    channelsMessage.value
                                        ?: "Os canais desta op\u00e7\u00e3o mudaram. Volte e abra novamente.",
                                    false,
                                )
                            } else {
                                val onChannelFocused = remember { FocusKeyRecorder(lastChannelKey, lastFocusIndex, 1) }
                                // Keyed on the game and onOpenChannel; the clock holder itself is
                                // passed rather than the time read now.
                                val onChannelClick = remember(selectedGame, onOpenChannel) {
                                    ChannelClickAction(selectedGame, onOpenChannel, nowMillis)
                                }
                                BroadcasterChannelsList(
                                    broadcasterChannels,
                                    channelsListState,
                                    focusedChannelKey,
                                    channelsFocusRequester,
                                    status,
                                    onChannelFocused,
                                    onChannelClick,
                                )
                            }
                        } else {
                            // Reaching this branch means a game is selected but no broadcaster
                            // yet, so the game's broadcasters are listed.
                            val status = matchStatus(selectedGame.kickoff, nowMillis.longValue)
                            val onBroadcasterFocused = remember { FocusKeyRecorder(lastBroadcasterKey, lastFocusIndex, 2) }
                            // Receives the holders for the requested broadcaster, the last channel
                            // key and the selected broadcaster, not their values, along with the
                            // clock holder.
                            val onBroadcasterClick = remember(selectedGame, onOpenChannel) {
                                BroadcasterClickAction(
                                    selectedGame,
                                    onOpenChannel,
                                    nowMillis,
                                    requestedBroadcaster,
                                    lastChannelKey,
                                    broadcasterState,
                                )
                            }
                            // Receives the game itself rather than a broadcaster list; status
                            // again comes from the kickoff and the current time.
                            GameBroadcastersList(
                                selectedGame,
                                broadcastersListState,
                                focusedBroadcasterKey,
                                broadcastersFocusRequester,
                                status,
                                onBroadcasterFocused,
                                onBroadcasterClick,
                            )
                        }
                    }
                }
            }
        }
    }
}
