/*
 * Draws a dimmed full-screen status card for a blocked episode, a required setup, a panel that
 * gave no response, or a generic playback error. One invoke reads the current PlayerUiState and
 * reduces it to three flags. Every visual choice is picked from those flags in the same priority
 * order: blocked, then setup, then no-response, then generic error. That covers the accent color,
 * icon, description, title, extra hint and buttons. The two buttons hand their work to
 * PlaybackRetry and PlaybackStatusAction, which receive the many state holders this class carries,
 * while focusState decides which button is drawn as focused.
 */
package app.playback2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import app.layout.LayoutHolder
import app.settings.AppSettings
import app.theme.AppTypography
import theme.ColorPalette
import app.util.LoaderHolder
import app.util3.MenuUtils
import com.zenvaria.tv.data.repository.RepositoryUtils
import com.primehub.tv.R
import kotlinx.coroutines.CoroutineScope

/**
 * Most fields are never read here and are only forwarded to PlaybackRetry or PlaybackStatusAction
 * when the button listeners are built.
 */
class PlaybackStatusContent(
    val stateFlow: MutableState<PlayerUiState>,
    val repository: PlaybackCallbacks,
    val router: ResultHolder,
    val viewModel: PlayerViewModel,
    val playbackSession: AppSettings,
    val player: ExoPlayer,
    val scope: CoroutineScope,
    val actionListener: () -> Unit,
    val focusState: MutableIntState,
    val extras: Map<*, *>,
    val visibleKeys: Set<*>,
    val lastError: MutableState<*>,
    val bufferedFlag: MutableLongState,
    val seekPending: MutableLongState,
    val pausedFlag: MutableLongState,
    val selectedTrack: MutableState<*>,
    val subtitleTrack: MutableState<*>,
    val audioTrack: MutableState<*>,
    val videoQuality: MutableState<*>,
    val volumeLevel: MutableState<*>,
    val speedFactor: MutableState<*>,
    val skipEnabled: MutableLongState,
    val positionMs: MutableState<*>,
    val durationMs: MutableState<*>,
    val retryAction: MutableState<*>,
    val closeAction: MutableState<*>,
    val focusIndex: MutableIntState,
    val focusSection: MutableIntState,
    val resumeFlag: MutableState<*>,
    val previousEpisode: MutableState<*>,
    val playlist: MutableState<*>,
    val resumeTime: MutableState<*>,
    val errorCode: MutableLongState,
    val stallCount: MutableLongState,
    val subtitleSelector: MutableFloatState,
    val captionStyle: MutableState<*>,
    val lastSeen: MutableState<*>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * Called as the content of an animated visibility block; it reads stateFlow.value during
     * composition, so a new PlayerUiState recomposes the card.
     */
    override fun invoke(animScope: AnimatedVisibilityScope, composer: Composer, scopeChrome: Int) {
        val state = stateFlow.value
        // Series block wins over setup. The no-response case needs both a kids profile and an
        // errorMessage equal to that exact fixed text. Anything else, including a null message,
        // becomes PLAYBACK.
        val status = when {
            state.isSeriesBlocked -> CachedStatus.SERIES_BLOCK
            state.isSetupRequired -> CachedStatus.SETUP
            state.isKidsProfile && state.errorMessage == "Não deu para conferir com o painel agora. Confira a internet e tente novamente." -> CachedStatus.KIDS_UNAVAILABLE
            else -> CachedStatus.PLAYBACK
        }
        // Only isService comes from status, so it is false whenever the series is blocked or setup
        // is required; isError and isSetup read the state directly and can both be true at once.
        val isService = status == CachedStatus.KIDS_UNAVAILABLE
        val isError = state.isSeriesBlocked
        val isSetup = state.isSetupRequired
        // Blocked takes the first accent and setup the second; the no-response case has no branch
        // of its own and shares the third accent with generic errors.
        val accentColor = when {
            isError -> Color(0xFFFF7A59)
            isSetup -> Color(0xFF3B82F6)
            else -> Color(0xFFEF4444)
        }

        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.9f)),
            contentAlignment = Alignment.Center
        ) {
            // The card is fixed at 480 dp wide, and its border uses the accent at 30 percent
            // alpha, so the outline color follows the same flag priority.
            Column(
                modifier = Modifier
                    .width(480.dp)
                    .background(Color(0xFF1A1A1A), RoundedCornerShape(16.dp))
                    .border(1.dp, accentColor.copy(alpha = 0.3f), RoundedCornerShape(16.dp))
                    .padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.size(72.dp).background(accentColor.copy(alpha = 0.15f), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // Icon, description and title all test the flags in the same order. If
                    // isSeriesBlocked and isSetupRequired are both true, the card shows the
                    // blocked icon and the blocked title.
                    Icon(
                        imageVector = when {
                            isError -> RepositoryUtils.blockedIcon()
                            isSetup -> LayoutHolder.setupIcon()
                            isService -> androidx.leanback.transition.c_2.v()
                            else -> LoaderHolder.errorIcon()
                        },
                        contentDescription = when {
                            isError -> "Bloqueado"
                            isSetup -> "Configuração"
                            isService -> "Sem resposta"
                            else -> "Erro"
                        },
                        modifier = Modifier.size(40.dp),
                        tint = accentColor
                    )
                }
                Spacer(Modifier.height(24.dp))
                Text(
                    text = when {
                        isError -> "Este episódio ainda não foi liberado"
                        isSetup -> "Configuração de complemento necessária"
                        isService -> "Painel sem resposta"
                        else -> "Erro de reprodução"
                    },
                    color = ColorPalette.textPrimary,
                    style = AppTypography.headline
                )
                Spacer(Modifier.height(12.dp))
                // The state's own message is the body text; a null errorMessage falls back to a
                // generic unknown-error sentence.
                Text(
                    text = state.errorMessage ?: "Ocorreu um erro desconhecido",
                    modifier = Modifier.fillMaxWidth(),
                    color = ColorPalette.textSecondary,
                    textAlign = TextAlign.Center,
                    style = AppTypography.body
                )
                // This hint checks isSetup alone, so it also appears on a blocked card when setup
                // is required at the same time.
                if (isSetup) {
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = RepositoryUtils.stringResource(R.string.no_results),
                        modifier = Modifier.fillMaxWidth(),
                        color = ColorPalette.textSecondary.copy(alpha = 0.7f),
                        textAlign = TextAlign.Center,
                        style = AppTypography.bodySmall
                    )
                }
                Spacer(Modifier.height(32.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Retry is offered only for the no-response and generic error cases; blocked
                    // and setup cards show just the back button.
                    if (!isError && !isSetup) {
                        PlaybackUtils.ActionButton(
                            text = RepositoryUtils.stringResource(R.string.retry).uppercase(),
                            icon = MenuUtils.retryIcon(),
                            isFocused = focusState.intValue == 0,
                            isPrimary = true,
                            onClick = remember(repository, router, viewModel) {
                                PlaybackRetry(
                                    repository, extras, visibleKeys, router, viewModel, lastError,
                                    bufferedFlag, seekPending, pausedFlag, selectedTrack, subtitleTrack,
                                    audioTrack, videoQuality, volumeLevel, speedFactor, skipEnabled,
                                    positionMs, durationMs, retryAction, closeAction, focusIndex, focusSection
                                )
                            }
                        )
                    }
                    // Without a retry button, the back button takes the first focus slot and the primary style.
                    PlaybackUtils.ActionButton(
                        text = RepositoryUtils.stringResource(R.string.back).uppercase(),
                        isFocused = if (isError || isSetup) focusState.intValue == 0 else focusState.intValue == 1,
                        isPrimary = isError || isSetup,
                        onClick = remember(playbackSession, player, scope, viewModel, actionListener) {
                            PlaybackStatusAction(
                                scope, resumeFlag, previousEpisode, playlist, playbackSession, resumeTime,
                                errorCode, stallCount, player, subtitleSelector, captionStyle, viewModel,
                                actionListener, lastSeen
                            )
                        }
                    )
                }
            }
        }
    }
}
