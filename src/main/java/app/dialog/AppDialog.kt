/*
 * Gives dialogs one frame: AppDialog sets caller content in a padded, rounded panel inside a
 * Compose Dialog, and ConfirmationDialogButtons gives the cancel and confirm pair that content can
 * place last.
 */
package app.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.theme.SurfaceElevated

/** The app's dialog frame: [content] in a rounded panel over the screen; Back dismisses it. */
@Composable
fun AppDialog(
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Back or an outside tap calls onDismissRequest; the caller must stop showing the dialog
    // itself.
    Dialog(onDismissRequest = onDismissRequest) {
        // Background comes before padding, so the 24dp inset falls inside the rounded panel.
        Column(
            modifier = Modifier
                .background(SurfaceElevated, RoundedCornerShape(16.dp))
                .padding(24.dp),
        ) {
            content()
        }
    }
}

/** The confirm / cancel pair at the foot of a confirmation dialog. */
@Composable
fun ConfirmationDialogButtons(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Cancel sits left of Confirm; each button only runs its callback and closes nothing.
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        OutlinedButton(onClick = onDismiss) { Text("Cancelar") }
        Button(onClick = onConfirm) { Text("Confirmar") }
    }
}
