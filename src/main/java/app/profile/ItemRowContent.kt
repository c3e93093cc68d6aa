package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.focusRequester
import app.ui.AppUtils

class ItemRowContent(
    val itemWidth: Float,
    val items: List<androidx.compose.ui.focus.FocusRequester>,
    val focusFlag: Boolean,
    val stateFlow: androidx.compose.runtime.MutableState<ProfilesUiState>,
    val session: ProfileSelectionViewModel,
) {
    @Composable
    operator fun androidx.compose.foundation.lazy.LazyItemScope.invoke() {
        AppUtils.addProfileButton(
        width = itemWidth,
        modifier = androidx.compose.ui.Modifier.focusRequester(items[stateFlow.value.profiles.size]),
        onClick = remember(focusFlag, stateFlow, session) { Clock2(focusFlag, session, stateFlow, 1) },
    )
    }
}
