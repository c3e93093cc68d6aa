/*
 * Confirmation dialog with a title, subtitle, supporting text and a confirm/cancel button pair,
 * driven by a caller-owned selection index. On the focusable column, key-down Left selects confirm
 * (0), Right selects cancel (1), Enter or Center acts on the selection, and Back or Escape
 * cancels. Both buttons are also clickable for touch input. Key events only arrive once the caller
 * requests focus through focusRequester, and the highlight of each button follows the shared index
 * on every recomposition.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.core.LocalDeviceType
import theme.ColorPalette
import theme.Typography

@Composable
private fun ModalScrimContent2(
    focusRequester: FocusRequester,
    selectedIndex: androidx.compose.runtime.MutableIntState,
    title: String,
    subtitle: String,
    supporting: String,
    primaryAccent: Color,
    confirmLabel: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // Compact devices get compactDialogWidth and 20.dp padding, others a fixed 430.dp width and
    // 28.dp padding.
    val isCompact = LocalDeviceType.current.isCompact()
    // The handler is rebuilt only when onCancel or onConfirm change, so stable callbacks keep one
    // lambda across recompositions.
    val onKey = remember(onCancel, onConfirm) {
        { event: KeyEvent ->
            if (event.type != KeyEventType.KeyDown) {
                // Key-up and other event types return false and propagate to parents.
                false
            } else {
                when (event.key) {
                    Key.DirectionLeft -> {
                        selectedIndex.intValue = 0
                        true
                    }
                    Key.DirectionRight -> {
                        selectedIndex.intValue = 1
                        true
                    }
                    Key.Enter, Key.DirectionCenter -> {
                        // Any index other than 0 cancels, so an out-of-range value such as 2
                        // behaves like the cancel button.
                        if (selectedIndex.intValue == 0) onConfirm() else onCancel()
                        true
                    }
                    Key.Back, Key.Escape -> {
                        // Back dismisses even while confirm is highlighted.
                        onCancel()
                        true
                    }
                    else -> false
                }
            }
        }
    }
    // focusRequester sits before focusable so requestFocus reaches this node, and onKeyEvent then
    // receives keys while it holds focus.
    Column(
        (if (isCompact) compactDialogWidth(430.dp) else Modifier.width(430.dp))
            .background(ColorPalette.backgroundElevated, RoundedCornerShape(16.dp))
            .padding(if (isCompact) 20.dp else 28.dp)
            .focusRequester(focusRequester)
            .focusable()
            .onKeyEvent(onKey)
    ) {
        Text(title, style = Typography.title, color = ColorPalette.textPrimary)
        Spacer(Modifier.height(16.dp))
        Text(subtitle, style = Typography.body, color = ColorPalette.textSecondary)
        Spacer(Modifier.height(10.dp))
        // Supporting text uses the secondary colour dimmed to 0.78 alpha to sit below the
        // subtitle.
        Text(supporting, style = Typography.footnote, color = ColorPalette.textSecondary.copy(alpha = 0.78f))
        Spacer(Modifier.height(28.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Index 0 is the confirm button, index 1 the cancel button
            val confirmSelected = selectedIndex.intValue == 0
            // The confirm button uses a fixed red rather than primaryAccent, drawn at 0.68 alpha
            // when not selected.
            val confirmColor = Color(0xFFE53935)
            Box(
                Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (confirmSelected) confirmColor else confirmColor.copy(alpha = 0.68f))
                    .clickable(onClick = remember(onConfirm) { { onConfirm() } })
                    .border(
                        if (confirmSelected) 2.dp else 0.dp,
                        if (confirmSelected) Color.White else Color.Transparent,
                        RoundedCornerShape(8.dp)
                    )
                    .padding(vertical = 14.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(confirmLabel, style = Typography.button, color = Color.White)
            }
            // The cancel highlight raises the white overlay from 0.1 to 0.2 alpha and adds a
            // primaryAccent border.
            val cancelSelected = selectedIndex.intValue == 1
            Box(
                Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White.copy(alpha = if (cancelSelected) 0.2f else 0.1f))
                    .clickable(onClick = remember(onCancel) { { onCancel() } })
                    .border(
                        if (cancelSelected) 2.dp else 0.dp,
                        if (cancelSelected) primaryAccent else Color.Transparent,
                        RoundedCornerShape(8.dp)
                    )
                    .padding(vertical = 14.dp),
                contentAlignment = Alignment.Center
            ) {
                // The cancel label is fixed text, unlike confirmLabel, which the caller supplies.
                Text(
                    "Cancelar",
                    style = Typography.button,
                    color = if (cancelSelected) ColorPalette.textPrimary else ColorPalette.textSecondary
                )
            }
        }
    }
}
