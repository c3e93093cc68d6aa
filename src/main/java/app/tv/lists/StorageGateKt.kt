@file:JvmName("StorageGateKt")
/*
 * Decides what the launch screen shows for a LaunchState, plus a few small standalone helpers.
 * StorageGate shows nothing for DefaultProfileState and a splash for ElapsedClock. Any other state
 * gets a full-screen prompt whose heading, body and instructions come from the failure reason. The
 * callbacks pass straight through to the top bar and the content. The remaining functions each
 * stand alone.
 */
package app.tv.lists

import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.loading.SplashScreen
import app.sync3.DefaultProfileState
import app.sync3.ElapsedClock
import app.sync3.FailureReason
import app.sync3.LaunchState
import app.sync3.Unavailable
import app.ui.auth.AuthScreenContent2
import app.ui.auth.topBar
import androidx.compose.ui.platform.testTag

@Composable
public fun StorageGate(
    state: LaunchState,
    onGrantPermission: () -> Unit,
    onRetry: () -> Unit,
    onExit: () -> Unit,
) {
    // DefaultProfileState returns before emitting any UI, so the gate takes up no space at all.
    if (state == DefaultProfileState) return

    // While in ElapsedClock, the back key calls onExit instead of the default back action, and
    // only the splash is drawn.
    if (state == ElapsedClock) {
        BackHandler(onBack = onExit)
        Box(
            modifier = Modifier
                .testTag("device-storage-gate"),
        ) { SplashScreen(message = "Identificando o aparelho\u2026", showProgress = true) }
        return
    }

    // Any state that is not Unavailable falls back to PERMISSION_REQUIRED, so that state shows the
    // permission prompt.
    val reason = (state as? Unavailable)?.reason ?: FailureReason.PERMISSION_REQUIRED
    val needsPermission = reason === FailureReason.PERMISSION_REQUIRED

    // This when has no else branch, so it must cover every FailureReason value, and a new value
    // needs its own branch here.
    val (heading, body) = when (reason) {
        FailureReason.PERMISSION_REQUIRED ->
            "Permissão necessária" to
                "O Aurora Play precisa de acesso aos arquivos deste aparelho para funcionar. Sem esse acesso o app não pode continuar."
        FailureReason.INVALID_EXTERNAL_KEY ->
            "Não foi possível identificar o aparelho" to
                "Fale com o suporte para liberar este aparelho."
        FailureReason.VERIFICATION_FAILED, FailureReason.READ_WRITE_FAILED ->
            "Não foi possível identificar o aparelho" to
                "Tente de novo. Se continuar, reinicie o aparelho e fale com o suporte."
    }
    // Only the permission case gets instructions. On API 30 (R) and above they point to the
    // all-files access setting, and on older versions to the media and files prompt.
    val instructions = if (needsPermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            "Toque em \"Permitir acesso\" e, na tela do Android, ative o acesso a todos os arquivos para o Aurora Play. Depois volte para o app."
        } else {
            "Toque em \"Permitir acesso\" e confirme o acesso a fotos, mídia e arquivos do aparelho."
        }
    } else null

    val gateModifier = Modifier
        .fillMaxSize(1f)
        .let { it.testTag("device-storage-gate") }

    Box(
        modifier = gateModifier,
        contentAlignment = androidx.compose.ui.Alignment.Center,
    ) {
        // The top bar gets onExit, and the content receives every derived text and all three
        // callbacks.
        topBar(onExit) {
            AuthScreenContent2(
                needsPermission = needsPermission,
                heading = heading,
                body = body,
                reason = reason,
                instructions = instructions,
                onGrantPermission = onGrantPermission,
                onRetry = onRetry,
                onExit = onExit,
            )
        }
    }
}
