package app.profile

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun resetFlagEffect(
    locked: Boolean,
    pinFlag: MutableState<ProfileUiState>,
    visibleFlag: MutableState<Boolean>,
) {
    if (!locked) {
        // Only an idle, error-free, already visible state is toggled; otherwise nothing changes.
        if (!pinFlag.value.isLoading && pinFlag.value.error == null && visibleFlag.value) {
            // Briefly hide and show again so the content is recomposed.
            visibleFlag.value = false
            delay(300)
            visibleFlag.value = true
        }
    }
}
