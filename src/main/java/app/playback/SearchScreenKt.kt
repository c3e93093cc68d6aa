package app.playback

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.material.icons.filled.Settings

/**
 * The small accessors of the search screen's facade class that callers reach statically: the
 * delegated-state setters and getters (`var x by mutableIntStateOf(..)` / `mutableStateOf(false)`).
 * The screen's composables (ListContent, searchField, SettingsRow ...) and its actions
 * (publishResult, submitSearchQuery ...) are the app's own code and are not written here.
 */
object SearchScreenKt {
    @JvmStatic fun writeInt(state: MutableIntState, value: Int) { state.intValue = value }
    @JvmStatic fun setFocusIndex(state: MutableIntState, value: Int) { state.intValue = value }
    @JvmStatic fun setSelectedIndex(state: MutableIntState, value: Int) { state.intValue = value }
    @JvmStatic fun setScrollIndex(state: MutableIntState, value: Int) { state.intValue = value }
    @JvmStatic fun setSelectedRowIndex(state: MutableIntState, value: Int) { state.intValue = value }
    @JvmStatic fun setSelectedHeroIndex(state: MutableIntState, value: Int) { state.intValue = value }

    @JvmStatic fun setFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    @JvmStatic fun getBooleanValue2(state: MutableState<Boolean>): Boolean = state.value

    /** The settings icon (Material's filled gear) the navigation bar's settings entry shows. */
    @JvmStatic fun getSettingsIcon(): androidx.compose.ui.graphics.vector.ImageVector =
        androidx.compose.material.icons.Icons.Filled.Settings

    /** The startup's mandatory update check under the name its Java restart lambda (app/ui/auth/ActionContent) calls: dialogs.MandatoryUpdateCheck. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun UpdateGate(
        authRepository: com.zenvaria.tv.data.repository.AuthRepository,
        networkMonitor: app.dns.NetworkMonitor,
        checkForUpdate: suspend () -> Boolean,
        onExit: () -> Unit,
    ) {
        dialogs.MandatoryUpdateCheck(authRepository, networkMonitor, checkForUpdate, onExit)
    }
}
