/*
 * Composable block that draws one of several pieces of UI chosen by the id, reading its untyped
 * fields by casting them to the types that branch expects. The two typed constructors fix the id
 * at 2 (a dimmed overlay) and 1 (a full-size status card), while the general constructor takes any
 * id with raw values. Because each field means something different per branch, an id paired with
 * the wrong argument set fails with a cast exception during composition.
 */
package app.ui.auth

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import app.overlay.OverlayModel
import app.player.DismissOnTapHandler
import app.player.PlayerOverlay
import app.player.PlayerSyncEffect
import app.player.PlayerUiState
import app.player.readBooleanState
import app.release.ReleaseChecker
import app.screen.ScreenConfig
import app.screen.ScreenLoadEffect
import app.screen.ScreenModel
import app.session.Session
import app.sync3.ScreenStatus
import app.update.UpdateActionLambda
import app.util2.AppHelpers

/**
 * Composable content shared by several screens; [id] selects which content is drawn
 * and how the captured values are read.
 */
@Suppress("UNCHECKED_CAST")
class UpdateContentLambda {
    /**
     * Selects the branch in invoke; what every other field holds depends on it.
     */
    val id: Int
    val subject: Any?
    val extra: Any?
    val callback: Any?
    val state: Any?
    val secondState: Any?

    constructor(subject: Any?, extra: Any?, callback: Any?, state: Any?, secondState: MutableState<*>, id: Int) {
        this.id = id
        this.subject = subject
        this.extra = extra
        this.callback = callback
        this.state = state
        this.secondState = secondState
    }

    /**
     * Fields are assigned crosswise, for example onPrimary into state and onSecondary into
     * secondState, matching the order branch 2 passes them to PlayerOverlay.
     */
    constructor(onDismiss: () -> Unit, model: OverlayModel, onPrimary: () -> Unit, onSelect: (Any?) -> Unit, onSecondary: () -> Unit) {
        id = 2
        callback = onDismiss
        subject = model
        state = onPrimary
        extra = onSelect
        secondState = onSecondary
    }

    /**
     * lastCheck is read as a Number and converted to Long in branch 1; enabled is stored in extra.
     */
    constructor(status: ScreenStatus, onDismiss: () -> Unit, checking: MutableState<Boolean>, lastCheck: MutableState<Long>, enabled: MutableState<Boolean>) {
        id = 1
        subject = status
        callback = onDismiss
        state = checking
        secondState = lastCheck
        extra = enabled
    }

    @Composable
    operator fun invoke() {
        when (id) {
            0 -> {
                val buttonModifier = dialogButtonModifier()
                val checking = state as State<Boolean>
                val label = if (checking.value) "Procurando\u2026" else "Atualizar agora"
                // Focus is requested for the update button only while no check is running.
                val focusUpdate = !checking.value
                val checker = subject as ReleaseChecker
                val onResult = extra as (Any?) -> Unit
                // Rebuilt only when the checker or result callback changes; the checking and
                // secondState holders are captured when it is first built for those keys.
                val onUpdate = remember(checker, onResult) {
                    UpdateActionLambda(checker, onResult, checking, secondState as MutableState<*>, 1)
                }
                DialogButton(modifier = buttonModifier, text = label, onClick = onUpdate, primary = true, requestFocus = focusUpdate)
                DialogButton(text = "Fechar", onClick = callback as () -> Unit, requestFocus = false)
            }
            1 -> Box(Modifier.fillMaxSize(1.0f)) {
                val checking = (state as State<Boolean>).value
                // Reading each value during composition subscribes this box, so the card redraws
                // when checking, the last-check time or enabled changes.
                val lastCheck = (secondState as State<Number>).value.toLong()
                val enabled = (extra as State<Boolean>).value
                AppHelpers.drawStatusCard(subject as ScreenStatus, checking, lastCheck, enabled, callback as () -> Unit)
            }
            2 -> {
                // Lets the remembered tap handler call the latest dismiss callback without being
                // recreated on each recomposition.
                val currentDismiss = rememberUpdatedState(callback as () -> Unit)
                val backdrop = Modifier.fillMaxSize(1.0f).background(Color.Black.copy(alpha = 0.72f), RectangleShape)
                val tapHandler = remember(currentDismiss) { DismissOnTapHandler(currentDismiss, null) }
                // Keyed on Unit, so the pointer handler is not restarted on recomposition; the
                // backdrop is 72% opaque black and the overlay sits 32 dp below its top.
                Box(backdrop.pointerInput(Unit, tapHandler).padding(top = 32.dp), contentAlignment = Alignment.TopCenter) {
                    PlayerOverlay(subject as OverlayModel, state as () -> Unit, extra as (Any?) -> Unit, secondState as () -> Unit, callback as () -> Unit, null)
                }
            }
            3 -> {
                val level = extra as MutableFloatState
                val levelValue = level.value
                val track = (state as State<PlayerUiState>).value.trackIndex
                val flag = readBooleanState(secondState as MutableState<Boolean>)
                val player = subject as ExoPlayer
                // LaunchedEffect relaunches its block whenever any of these keys changes, such as
                // a new level value or track index.
                val keys = arrayOf<Any?>(player, levelValue, track, flag)
                // Remembered only on level, player and callback, so a key change usually
                // relaunches the same effect object.
                val effect = remember(level, player, callback) {
                    PlayerSyncEffect(player, callback as () -> Unit, level, secondState as MutableState<Boolean>, null)
                }
                LaunchedEffect(*keys, block = effect)
            }
            else -> {
                val context = callback as Context
                val config = state as ScreenConfig
                val model = subject as ScreenModel
                val session = extra as Session
                // A new effect object is built when context or config changes, and because it is a
                // key below, that also relaunches the effect.
                val effect = remember(context, config, model, session) {
                    ScreenLoadEffect(model, session, config, context, secondState as MutableState<*>, null)
                }
                LaunchedEffect(model, session, effect)
            }
        }
    }
}
