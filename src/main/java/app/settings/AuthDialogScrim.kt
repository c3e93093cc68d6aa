/*
 * Draws a modal sign-in card over a BoxScope with a title, a message, a large code in the accent
 * color, a waiting caption, an optional QR code and a cancel button. Both the button and a Back
 * key release call onDismiss, so the caller decides when the dialog closes. The caller's
 * FocusRequester is attached to the card, and focus has to be requested on it for the Back key
 * handler to receive key events. Compact mode uses smaller padding, takes its width from
 * fillWidthFraction and hides the QR code.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.qrcode.QrCodeImage
import app.theme.BodyStyle
import app.theme.ButtonStyle
import app.theme.CaptionStyle
import app.theme.DisplayStyle
import app.theme.SurfaceElevated
import app.theme.TextPrimary
import app.theme.TextSecondary
import app.theme.TitleStyle

@Composable
internal fun BoxScope.authDialogScrim(
    qrContent: String,
    qrSize: Float,
    onDismiss: () -> Unit,
    accentColor: Color,
    title: String,
    message: String,
    code: String,
    qrPixels: Int,
    compact: Boolean,
    focusRequester: FocusRequester,
) {
    // Compact takes its width from fillWidthFraction(520.dp); the wide layout is fixed at 560dp.
    val dialogWidth = if (compact) fillWidthFraction(520.dp) else Modifier.width(
        560.dp
    )
    // Background and border come before padding, so they cover the padded area; focusRequester
    // comes before focusable so the card itself can take focus.
    Column(
        modifier = dialogWidth
            .background(
                color = SurfaceElevated,
                shape = RoundedCornerShape(16.dp),
            )
            .border(
                width = 1.dp,
                color = Color.White.copy(alpha = 0.12f),
                shape = RoundedCornerShape(16.dp),
            )
            .padding(if (containerPaddingCompact(compact)) 20.dp else 28.dp)
            .focusRequester(focusRequester)
            .focusable()
            .onKeyEvent { event ->
                if (event.type == KeyEventType.KeyUp && event.key == Key.Back) {
                    // Acting only on KeyUp fires dismissal once per press; returning true consumes
                    // the event, and every other key event returns false and keeps propagating.
                    onDismiss()
                    true
                } else {
                    false
                }
            },
    ) {
        Text(
            text = title,
            color = TextPrimary,
            style = TitleStyle,
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = message,
            color = TextSecondary,
            style = BodyStyle,
        )
        Spacer(Modifier.height(24.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The QR code is only shown in the wide layout.
            if (!compact && qrContent.isNotBlank()) {
                // A blank qrContent also hides the box; the white background plus 12dp padding
                // leaves a light margin around the code.
                Box(
                    modifier = Modifier
                        .size(qrSize.dp)
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(14.dp),
                        )
                        .padding(12.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    QrCodeImage(qrContent, qrPixels, Modifier.fillMaxSize())
                }
            }
            // The weight gives this column whatever width the QR box and the 24dp gap leave.
            Column(modifier = Modifier.weight(1f)) {
                // A code longer than the width is cut to one line with an ellipsis rather than
                // wrapping.
                Text(
                    text = code,
                    color = accentColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = DisplayStyle.copy(fontSize = 42.sp),
                )
                Spacer(Modifier.height(10.dp))
                Text(
                    text = "Aguardando autorização",
                    color = TextSecondary.copy(alpha = 0.78f),
                    style = CaptionStyle,
                )
            }
        }
        Spacer(Modifier.height(28.dp))
        // Clickable sits before padding, so the padded area is part of the touch target.
        Box(
            modifier = Modifier
                .background(
                    color = accentColor,
                    shape = RoundedCornerShape(10.dp),
                )
                .then(Modifier)
                .clickable { onDismiss() }
                .padding(horizontal = 18.dp, vertical = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "Cancelar",
                color = Color.White,
                style = ButtonStyle,
            )
        }
    }
}

/**
 * Returns its argument unchanged, so compact gives 20dp padding and wide gives 28dp.
 */
private fun containerPaddingCompact(compact: Boolean): Boolean = compact
