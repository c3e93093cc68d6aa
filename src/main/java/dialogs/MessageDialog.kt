package dialogs

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dialog.AppDialog
import app.theme.BodyStyle
import app.theme.TextPrimary

/**
 * A message for the user with one button that closes it (as Back does). [onDismiss] clears the
 * message; its answer is not used (MainScreenContent passes a MainActivityAction).
 */
@Composable
fun MessageDialog(
    message: String,
    onDismiss: () -> Any?,
) {
    AppDialog(onDismissRequest = { onDismiss() }) {
        Text(text = message, style = BodyStyle, color = TextPrimary)
        Spacer(Modifier.height(20.dp))
        Button(onClick = { onDismiss() }) { Text("OK") }
    }
}
