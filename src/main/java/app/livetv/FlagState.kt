package app.livetv

import androidx.compose.runtime.MutableState

/**
 * R8 outline of a flag write on a Compose state, called unqualified from app.livetv
 * (LiveTvCallback kind 0 turns the fallback flag off with `setFlagState(fallbackState, false)`;
 * the same outline stands as PlayerStateAccess.setFlagState / BackdropKt.setFlagState in other
 * folders). Writes [value] into [state].
 */
fun setFlagState(state: MutableState<Any?>, value: Boolean) {
    state.value = value
}
