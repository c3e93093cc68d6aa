package app.ui.details

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import dagger.hilt.android.EntryPointAccessors

/**
 * The small accessors of the details screen's facade class that callers reach statically: the
 * delegated-state setters and getters (`var x by mutableIntStateOf(..)` / `mutableStateOf(false)`)
 * and the Hilt entry-point lookup. The screen's composables (DetailsScreen, SeriesDetails,
 * EpisodeCard ...) are the app's own UI and are not written here.
 */
object DetailsScreenKt {
    @JvmStatic fun setIntState(state: MutableIntState, value: Int) { state.intValue = value }
    @JvmStatic fun setIntStateB(state: MutableIntState, value: Int) { state.intValue = value }
    @JvmStatic fun setPlayingIndex(state: MutableIntState, value: Int) { state.intValue = value }
    @JvmStatic fun setGenreIndex(state: MutableIntState, value: Int) { state.intValue = value }
    @JvmStatic fun setEpisodeIndex(state: MutableIntState, value: Int) { state.intValue = value }
    @JvmStatic fun setLanguageIndex(state: MutableIntState, value: Int) { state.intValue = value }
    @JvmStatic fun setFullStackIndex(state: MutableIntState, value: Int) { state.intValue = value }
    @JvmStatic fun setCountIndex(state: MutableIntState, value: Int) { state.intValue = value }
    @JvmStatic fun setSelectedIndex(state: MutableIntState, value: Int) { state.intValue = value }

    @JvmStatic fun setPlayingValue(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    @JvmStatic fun setVisibleValue(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    @JvmStatic fun setVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    @JvmStatic fun setPlaying(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    @JvmStatic fun setFlagValue(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    @JvmStatic fun getFlagValue(state: MutableState<Boolean>): Boolean = state.value

    /** Looks up a Hilt entry point from the application component. */
    @JvmStatic fun <T : Any> getEntryPoint(context: Context, entryPoint: Class<T>): T =
        EntryPointAccessors.fromApplication(context, entryPoint)
}
