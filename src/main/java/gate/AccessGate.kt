package gate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.BodyStyle
import app.theme.TextPrimary
import app.theme.TextSecondary
import app.theme.TitleStyle
import com.zenvaria.tv.data.repository.AccountUnavailable
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.UpgradeRequired

/**
 * Keeps the app closed while the backend's entry check refuses this account
 * ([AuthRepository.entryState]): an account that is not released ([AccountUnavailable]) or an app
 * that must be upgraded first ([UpgradeRequired]). The refusal covers the whole screen; Back and
 * touches outside do not close it, and its one way out leaves the app. Any other entry state lets
 * the screens below through.
 */
@Composable
fun AccessGate(
    authRepository: AuthRepository,
    onExit: () -> Unit,
) {
    val entryState by authRepository.entryState.collectAsState()
    when (val state = entryState) {
        is AccountUnavailable -> RefusalPanel(
            title = "Acesso indisponível",
            // A blank message falls back to the fixed text, so the reason line is never empty.
            message = state.message.ifBlank { "Sua conta não está liberada no momento." },
            detail = state.reseller?.let { "Fale com a sua revenda: $it" },
            onExit = onExit,
        )
        is UpgradeRequired -> RefusalPanel(
            title = "Atualização necessária",
            message = state.message.ifBlank { "Esta versão do app não pode mais ser usada." },
            detail = null,
            onExit = onExit,
        )
        else -> Unit
    }
}

@Composable
private fun RefusalPanel(
    title: String,
    message: String,
    detail: String?,
    onExit: () -> Unit,
) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        val exitFocus = remember { FocusRequester() }
        Column(
            modifier = Modifier.fillMaxSize().background(Color.Black).padding(48.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = title, style = TitleStyle, color = TextPrimary)
            Text(text = message, style = BodyStyle, color = TextSecondary, modifier = Modifier.widthIn(max = 560.dp))
            if (detail != null) {
                Text(text = detail, style = BodyStyle, color = TextSecondary)
            }
            Button(onClick = onExit, modifier = Modifier.focusRequester(exitFocus)) { Text("Sair") }
        }
        // The remote's focus starts on the way out.
        LaunchedEffect(Unit) { runCatching { exitFocus.requestFocus() } }
    }
}
