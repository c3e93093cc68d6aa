/*
 * Draws the add-profile button at itemWidth. Its click handler is remembered across recompositions
 * while focusFlag, stateFlow and session stay the same.
 */
package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.a_2
import app.ui.AppUtils

class ItemRowContent(
    val itemWidth: Float,
    val items: List<g1.m_2>,
    val focusFlag: Boolean,
    val stateFlow: q0.u0_2<ProfilesUiState>,
    val session: ProfileSelectionViewModel,
) {
    @Composable
    operator fun a0.b_2.invoke() {
        AppUtils.addProfileButton(
        width = itemWidth,
        modifier = a_2.b(c1.i_2.a, items[stateFlow.value.profiles.size]),
        onClick = remember(focusFlag, stateFlow, session) { Clock2(focusFlag, session, stateFlow, 1) },
    )
    }
}
