/*
 * Draws a centered pairing panel whose content depends on isTv: the non-TV variant shows a QR code
 * built from pairingCode above two side-by-side buttons, and the TV variant shows no QR code and
 * stacks two full-width buttons. In both, a lock line with statusCode and a spinner row appear
 * only when their inputs allow. statusState is shared between this layout and the key handler: the
 * non-TV buttons read it to decide which one looks selected (0 or 1), and key events pass it to
 * handlePairingKey along with onPrimary and onCancel. The panel must hold focus, through
 * focusRequester, for those key events to arrive.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import qr.QrCodeImage
import theme.AppColors
import theme.AppTypography
import theme.surfaceColor
import widgets.LoadingSpinner

/**
 * Stateless apart from statusState, which is read during composition, so a change to its intValue
 * recomposes the panel and moves the button highlight. pairingCode and statusCode are treated as
 * absent when blank.
 */
@Composable
fun PairingContent(
    isTv: Boolean,
    focusRequester: FocusRequester,
    onPrimary: () -> Unit,
    onCancel: () -> Unit,
    statusState: MutableIntState,
    pairingCode: String,
    statusCode: String,
    isWaiting: Boolean,
    accentColor: Color
) {
    // BoxWithConstraints exposes maxWidth, the width offered by the parent, so the sizes below
    // scale with the screen rather than with fixed values.
    BoxWithConstraints(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Panel width and QR size follow the available width, within fixed bounds
        val panelWidth = if (isTv) maxWidth else (maxWidth * 0.62f).coerceIn(520.dp, 760.dp)
        // qrSize is used only on the non-TV path. Example: maxWidth 1000dp gives panelWidth 620dp,
        // and 620 × 0.42 = 260.4 is clamped to 260dp. On narrow screens panelWidth bottoms out at
        // 520dp, giving 218.4dp.
        val qrSize = (panelWidth * 0.42f).coerceIn(190.dp, 260.dp)
        // Converts the QR box size into the pixel count passed to QrCodeImage. For 260dp that is
        // 260 × 3.2 = 832, which already lies inside 512..900. At the 190dp floor it would be 608.
        val qrPixels = (qrSize.value * 3.2f).toInt().coerceIn(512, 900)
        // On non-TV the max-width cap is applied before the fraction, so the fraction takes 62% of
        // the capped width. Example: maxWidth 1000dp caps at 620dp, then 0.62 × 620 ≈ 384dp of
        // panel width. The TV path hands its width limit to constrainedPanelModifier instead.
        val panelModifier = if (isTv) constrainedPanelModifier(600)
        else Modifier.widthIn(max = panelWidth).fillMaxWidth(0.62f)
        // focusRequester comes before focusable in the chain so that requesting focus targets this
        // panel. Once the panel is focused, every key event is passed to handlePairingKey, and its
        // Boolean result tells Compose whether the event was consumed.
        Column(
            modifier = panelModifier
                .background(AppColors.surface, RoundedCornerShape(16.dp))
                .padding(
                    horizontal = if (isTv) 20.dp else 24.dp,
                    vertical = if (isTv) 24.dp else 20.dp
                )
                .focusRequester(focusRequester)
                .focusable()
                .onKeyEvent { event -> handlePairingKey(event, onPrimary, onCancel, statusState) },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "Pareamento Prime HUB",
                modifier = Modifier.padding(bottom = 10.dp),
                color = AppColors.title,
                style = AppTypography.heading
            )
            Text(
                if (isTv) "Entre com login e senha para vincular este aparelho."
                else "Escaneie o QR code para entrar e vincular esta TV.",
                modifier = Modifier.padding(bottom = 12.dp),
                color = AppColors.subtitle,
                textAlign = TextAlign.Center,
                style = AppTypography.body
            )
            // The QR code exists only on the non-TV path and only when there is a non-blank code
            // to encode. Otherwise nothing takes its place and the spacer follows the subtitle
            // directly.
            if (!isTv) {
                if (pairingCode.isNotBlank()) {
                    // The outer frame is qrSize square with 12dp padding. The inner white box then
                    // adds 10dp more, so a 260dp frame leaves 260 − 2·12 − 2·10 = 216dp for the
                    // image.
                    Box(
                        modifier = Modifier
                            .size(qrSize)
                            .background(surfaceColor().copy(alpha = 0.92f), RoundedCornerShape(16.dp))
                            .border(1.dp, Color.White.copy(alpha = 0.12f), RoundedCornerShape(16.dp))
                            .padding(12.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(10.dp))
                                .background(Color.White)
                                .padding(10.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // pairingCode and the computed qrPixels are forwarded unchanged, and
                            // the image fills whatever space the padding leaves.
                            QrCodeImage(pairingCode, qrPixels, Modifier.fillMaxSize())
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Hidden when statusCode is blank, so no empty "Código:" label appears.
            if (statusCode.isNotBlank()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        Icons.Filled.Lock,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = AppColors.muted
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text("Código: $statusCode", color = AppColors.highlight, style = AppTypography.label)
                }
            }
            // The extra 8dp spacer sits inside the condition, so the gap above the spinner exists
            // only while waiting.
            if (isWaiting) {
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    LoadingSpinner(size = 20.dp)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text("Aguardando aprovação...", color = AppColors.muted, style = AppTypography.label)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // On TV neither button reads statusState, so both always draw with fixed colors. Only
            // the focus and key path through handlePairingKey uses the status there.
            if (isTv) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // clip and background use the same 10dp shape, so the click ripple stays
                    // inside the rounded corners.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(AppColors.accent, RoundedCornerShape(10.dp))
                            .clickable { onCancel() }
                            .padding(vertical = 14.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                Icons.Filled.Person,
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = Color.White
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text("Usar login e senha", color = Color.White, style = AppTypography.heading)
                        }
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    // This lower button has a translucent white fill and muted text, styled as the
                    // secondary action beneath the accent-colored one.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
                            .clickable { onPrimary() }
                            .padding(vertical = 12.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text("Cancelar", color = AppColors.muted, style = AppTypography.heading)
                    }
                }
            } else {
                // Read once per composition. Any value other than 0 or 1 leaves both buttons in
                // their unselected look.
                val status = statusState.intValue
                // Status 0 gives this button a 20% white fill, a 2dp accentColor border and
                // highlight-colored icon and text. Otherwise it falls back to a 10% fill, no
                // visible border and muted colors.
                val cancelEnabled = status == 0
                Row(modifier = Modifier.fillMaxWidth()) {
                    // The Box has no width modifier, so it is only as wide as its icon and label
                    // plus 14dp of horizontal padding.
                    Box(
                        modifier = Modifier
                            .background(
                                if (cancelEnabled) Color.White.copy(alpha = 0.2f) else Color.White.copy(alpha = 0.1f),
                                RoundedCornerShape(10.dp)
                            )
                            .border(
                                if (cancelEnabled) 2.dp else 0.dp,
                                if (cancelEnabled) accentColor else Color.Transparent,
                                RoundedCornerShape(10.dp)
                            )
                            .clickable { onPrimary() }
                            .padding(horizontal = 14.dp, vertical = 12.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                Icons.Filled.Close,
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = if (cancelEnabled) AppColors.highlight else AppColors.muted
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                "Cancelar",
                                color = if (cancelEnabled) AppColors.highlight else AppColors.muted,
                                style = AppTypography.heading
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    // Status 1 selects this button. It reads intValue directly rather than reusing
                    // status, but both reads return the same value within one composition.
                    val loginSelected = statusState.intValue == 1
                    // When selected, the fill is AppColors.accent with a 2dp half-transparent
                    // accent border. When not, the fill is the caller's accentColor at 60% alpha
                    // with a transparent 0dp border.
                    Box(
                        modifier = Modifier
                            .background(
                                if (loginSelected) AppColors.accent else accentColor.copy(alpha = 0.6f),
                                RoundedCornerShape(10.dp)
                            )
                            .border(
                                if (loginSelected) 2.dp else 0.dp,
                                if (loginSelected) AppColors.accent.copy(alpha = 0.5f) else Color.Transparent,
                                RoundedCornerShape(10.dp)
                            )
                            .clickable { onCancel() }
                            .padding(horizontal = 14.dp, vertical = 12.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                Icons.Filled.Person,
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = Color.White
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text("Usar login/senha", color = Color.White, style = AppTypography.heading)
                        }
                    }
                }
            }
        }
    }
}
