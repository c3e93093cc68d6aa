package app.ui.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.sync3.FailureReason
import app.ui.draw.AppColorValues

/**
 * The device gate's panel, as StorageGate calls it inside the top bar: kind 2 of
 * [AuthScreenContent2] (the storage failure screen) with its buttons (StorageAccessContent,
 * variant 1), written as a composable. AuthScreenContent2.kt and StorageAccessContent.java pass the
 * composer by hand (Kotlin that would need most of its lines rewritten), so they stay out of the
 * build and this function does what their kind-2 branches do:
 *
 * - the icon: the folder (Filled.FolderOpen, the path the class builds) while the permission is
 *   missing ([needsPermission], the class's "compact"), otherwise an error icon, selected;
 * - the heading; the body dimmed while the permission is missing, otherwise in the body style
 *   (tag "device-storage-failure") with "Código do erro" from the reason's ordinal (0 E0, 1 E1,
 *   2 E3, else E2);
 * - the [instructions] block, when there are any;
 * - the buttons: "Permitir acesso" ([onGrantPermission]) while the permission is missing, else
 *   "Tentar de novo" ([onRetry]), tagged "device-storage-primary" and focused when the reason
 *   changes; "Sair" ([onExit]), tagged "device-storage-exit".
 *
 * Guesses: the non-permission icon (a shrunk icon getter, ug.a_2.G) is Filled.ErrorOutline; the
 * instructions' tint (y9.a_2.d) is the palette's accent colour; the class's text styles
 * (AuthTextStyles body/caption/detail, not in the tree) are StorageAccessStyles' BODY/CAPTION/BODY.
 */
@Composable
fun AuthScreenContent2(
    needsPermission: Boolean,
    heading: String,
    body: String,
    reason: FailureReason,
    instructions: String?,
    onGrantPermission: () -> Unit,
    onRetry: () -> Unit,
    onExit: () -> Unit,
) {
    val compact = needsPermission
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        val icon = if (compact) Icons.Filled.FolderOpen else Icons.Filled.ErrorOutline
        selectableIcon(icon, !compact)
        bodyText(heading)
        if (compact) {
            dimmedText(body)
        } else {
            Text(
                text = body,
                modifier = Modifier.testTag("device-storage-failure"),
                color = Color.White.copy(alpha = 0.75f),
                textAlign = TextAlign.Center,
                style = StorageAccessStyles.BODY,
            )
            val errorCode = when (reason.ordinal) {
                0 -> "E0"
                1 -> "E1"
                2 -> "E3"
                else -> "E2"
            }
            Text(
                text = "Código do erro: " + errorCode,
                color = Color.White.copy(alpha = 0.5f),
                textAlign = TextAlign.Center,
                style = StorageAccessStyles.CAPTION,
            )
        }
        if (instructions != null) {
            Text(
                text = instructions,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColorValues.accentColor.copy(alpha = 0.18f), RectangleShape)
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = StorageAccessStyles.BODY,
            )
        }
        tvAwarePanel(Modifier.padding(top = 6.dp)) {
            focusableButton(
                modifier = Modifier.withKey(reason).testTag("device-storage-primary"),
                texto = if (compact) "Permitir acesso" else "Tentar de novo",
                selected = true,
                onSelect = if (compact) onGrantPermission else onRetry,
            )
            focusableButton(
                modifier = Modifier.testTag("device-storage-exit"),
                texto = "Sair",
                selected = false,
                onSelect = onExit,
            )
        }
    }
}
