package toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.MessageType
import kotlinx.coroutines.delay

/**
 * The player's toast (PlayerScreenContent shows its info, transient and error messages with it):
 * [message] at the bottom of the screen in the colour of its [type] (INFO grey, ERROR red, SUCCESS
 * green, as the settings' toast); with [autoDismiss] it goes after [durationMs] ([onDismiss]
 * clears it; the player passes 4000 ms, 5000 ms for an error).
 */
@Composable
fun PlayerToast(message: String, type: MessageType, autoDismiss: Boolean, durationMs: Long, onDismiss: () -> Unit) {
    val dismiss = rememberUpdatedState(onDismiss)
    if (autoDismiss) {
        LaunchedEffect(message) {
            delay(durationMs)
            dismiss.value()
        }
    }
    val colour = when (type) {
        MessageType.SUCCESS -> Color(0xFF4ADE80)
        MessageType.ERROR -> Color(0xFFF87171)
        MessageType.INFO -> Color.White.copy(alpha = 0.85f)
    }
    Box(Modifier.fillMaxSize().padding(bottom = 48.dp), contentAlignment = Alignment.BottomCenter) {
        Text(message, color = colour, fontSize = 15.sp,
            modifier = Modifier.background(Color(0xFF26262E), RoundedCornerShape(12.dp))
                .padding(horizontal = 18.dp, vertical = 12.dp))
    }
}
