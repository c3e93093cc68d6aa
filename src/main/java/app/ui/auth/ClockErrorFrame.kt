/*
 * Fills a column with the wrong-clock screen: an icon, a title, a description built from the
 * device and server times, a fixed explanation, the error message in a tinted rounded box, an
 * optional settings hint, the action buttons and a footer. When the two clocks differ by 12 hours
 * or less, the text says the clock now looks right and suggests retrying. Otherwise it prints both
 * times in Brazilian Portuguese and states how far, and in which direction, the device clock is
 * off.
 */
package app.ui.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import icons.clockIcon
import theme.Accent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

@Composable
internal fun ColumnScope.ClockErrorFrame(
    deviceTimeMillis: Long,
    serverTimeMillis: Long,
    errorMessage: String,
    canOpenDateTimeSettings: Boolean,
    onRetry: () -> Unit,
    onRetryAvailable: Boolean,
    onOpenDateTimeSettings: () -> Unit,
    onBackToLogin: () -> Unit,
) {
    AuthIcon(clockIcon(), true)
    AuthTitle("Data e hora do aparelho erradas")
    // A positive offset means the device clock is ahead of the server.
    val offset = deviceTimeMillis - serverTimeMillis
    // Offsets of up to 12 hours are treated as a correct clock.
    val description = if (abs(offset) <= 43_200_000L) {
        "A data e a hora do aparelho parecem certas agora. Escolha \"Tentar de novo\" para conferir pela internet."
    } else {
        // Both dates use the device's default time zone, so the printed gap matches the offset.
        val deviceText = SimpleDateFormat("dd/MM/yyyy '\u00e0s' HH:mm", Locale("pt", "BR")).format(Date(deviceTimeMillis))
        val serverText = SimpleDateFormat("dd/MM/yyyy '\u00e0s' HH:mm", Locale("pt", "BR")).format(Date(serverTimeMillis))
        // Integer division truncates. A 25-hour lag (offset −90,000,000 ms) gives hours 25 and
        // days 1, so the text reads "1 dia … atrasado". At 13 hours, days is 0 and the text reads
        // "13 horas".
        val hours = abs(offset) / 3_600_000L
        val days = hours / 24
        val amount = when {
            // Years are whole 365-day blocks, so 800 days prints "2 anos" and 400 days prints "1
            // ano".
            days >= 730L -> "${days / 365} anos"
            days >= 365L -> "1 ano"
            days >= 2L -> "$days dias"
            days == 1L -> "1 dia"
            else -> "$hours horas"
        }
        val drift = "O rel\u00f3gio est\u00e1 " + amount + " " + (if (offset < 0L) "atrasado" else "adiantado") + "."
        "Este aparelho est\u00e1 em $deviceText, mas agora s\u00e3o $serverText. $drift"
    }
    AuthBody(description, 0.85f)
    AuthBody("Com a data errada, o Prime HUB n\u00e3o consegue se conectar com seguran\u00e7a.")
    Text(
        text = errorMessage,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Accent.copy(alpha = 0.18f))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        color = Color.White,
        textAlign = TextAlign.Center,
        style = detailTextStyle,
    )
    // The hint to set the date by hand appears only when the system date-and-time screen could not
    // be opened.
    if (!canOpenDateTimeSettings) {
        AuthHint("Este aparelho n\u00e3o abriu a tela de Data e hora. Ajuste em Configura\u00e7\u00f5es \u2192 Data e hora e volte para o app.")
    }
    AuthActions(Modifier.padding(top = 4.dp), 0.dp) {
        ClockErrorActions(onRetry, onOpenDateTimeSettings, onRetryAvailable, onBackToLogin)
    }
    AuthFooter()
}
