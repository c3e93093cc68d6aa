/*
 * Builds a modal panel inside a Box scope: a title, a height-capped scrollable list of items and,
 * on non-phone devices, a centered hint below it. The panel's modifier chain sets its width,
 * paints the rounded background, pads it, attaches the focus requester and makes it focusable, and
 * its key events then go to a remembered KeyNavigationHandler. That handler and the remembered
 * ListItemsContent are built from the same focusIndex, items and onSelect.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import components.VerticalSpacer
import app.core.DeviceModeUtils
import lists.ListItemsContent
import modifiers.withListStyle
import theme.AppColors
import theme.AppTypography

class ModalScrimContent(
    private val focusIndex: Int,
    private val icon: LazyListState,
    private val modifier: FocusRequester,
    private val label: String,
    private val hint: String,
    private val items: List<Any?>,
    private val onDismiss: () -> Unit,
    private val onKey: (Int) -> Unit,
    private val onSelect: (Int) -> Unit,
) {

    @Composable
    operator fun invoke(receiver: BoxScope) {
        val isPhone = DeviceModeUtils.deviceType.current.isPhone
        // On phones the 520 dp width goes through responsiveWidth; on other devices it is a fixed
        // 520 dp.
        val modalWidth = (if (isPhone) responsiveWidth(520.dp) else Modifier.width(520.dp))
        // Background comes before padding, so the rounded fill covers the padded area. The focus
        // requester sits before focusable, so requests reach this focusable node.
        val panelPadding = (modalWidth
            .background(AppColors.modalBackground, RoundedCornerShape(16.dp))
            .padding(
                if (DeviceModeUtils.deviceType.current.isPhone) 20.dp else
                    28.dp
            )
            .focusRequester(modifier)
            .focusable())
        // The remember keys rebuild the handler whenever any of its five inputs changes; without
        // them, keys would act on old items or callbacks.
        val keyHandler = remember(onDismiss, focusIndex, onKey, items, onSelect) {
            KeyNavigationHandler(
                onDismiss, focusIndex,
                onKey, items, onSelect
            )
        }
        // onKeyEvent sits on the same chain as focusable, so keys reach the handler while the
        // panel holds focus.
        val keyModifier = panelPadding.onKeyEvent(keyHandler)
        Column(modifier = keyModifier) {
            Text(text = label, color = AppColors.textPrimary, style = AppTypography.titleStyle)
            VerticalSpacer(Modifier.height(16.dp))

            // Content
            val columns = Modifier.heightIn(max = 360.dp).withListStyle(3)
            // The content lambda is rebuilt only when items, focusIndex, hint or onSelect change.
            val onItemSelected = remember(items, focusIndex, hint, onSelect) {
                ListItemsContent(focusIndex, 1, items, hint, onSelect)
            }
            // The caller-supplied list state keeps the scroll position across recompositions.
            LazyColumn(modifier = columns, state = icon, content = onItemSelected)

            // Hint (hidden on phones)
            if (!DeviceModeUtils.deviceType.current.isPhone) {
                VerticalSpacer(Modifier.height(12.dp))
                val modifier = (Modifier.fillMaxWidth(1.0f))
                val color = AppColors.textSecondary.copy(alpha = 0.6f)
                val fontProvider = AppTypography.captionStyle
                Text(
                    text = "Pressione Enter para selecionar",
                    modifier = modifier,
                    color = color,
                    textAlign = TextAlign.Center,
                    style = fontProvider,
                )
            }
        }
    }
}
