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
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.playback2.PathBuilder
import app.splash.SplashScreens
import app.sync3.DefaultProfileState
import app.sync3.ElapsedClock
import app.sync3.FailureReason
import app.sync3.LaunchState
import app.sync3.Unavailable
import app.ui.auth.AuthScreenContent2
import app.ui.auth.topBar
import b3.c_2
import z.g0_2
import com.google.common.base.Supplier as t_2
import com.google.common.base.Suppliers.MemoizingSupplier as u_2
import com.google.common.base.Suppliers.NonSerializableMemoizingSupplier as v_2
import java.io.Serializable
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
        SplashScreens.showSplash(
            modifier = Modifier
                .testTag("device-storage-gate"),
            title = "Identificando o aparelho\u2026",
        )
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
        FailureReason.authentication ->
            "Não foi possível identificar o aparelho" to
                "Fale com o suporte para liberar este aparelho."
        FailureReason.unexpected, FailureReason.api ->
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

    val gateModifier = androidx.compose.foundation.layout
        .d_2
        .d(Modifier, 1f)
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

/**
 * The flag starts false and keeps the same MutableState across recompositions. The effect restarts
 * only when a different source is passed.
 */
@Composable
public fun rememberFlagState(source: InteractionSource): MutableState<Boolean> {
    val flag = remember { mutableStateOf(false) }
    LaunchedEffect(source) {
        observeInteractions(source, flag)
    }
    return flag
}

// Counts how often each command key occurs, in first-seen order.
public fun groupingCounts(builder: PathBuilder): Map<Any, Int> {
    val counts = LinkedHashMap<Any, Int>()
    for (cmd in builder.commands) {
        // Kind 0 keys each command by its Int value and every other kind by the command as a
        // String. For example, commands 3, 3 and 5 with kind 0 give {3=2, 5=1}.
        val key: Any = when (builder.kind) {
            0 -> (cmd as Number).toInt()
            else -> cmd as String
        }
        counts[key] = (counts[key] ?: 0) + 1
    }
    return counts
}

// Returns an already wrapped delegate as is; otherwise wraps it, keeping serializability.
public fun wrapSerializable(delegate: t_2): t_2 =
    delegate as? v_2
        ?: (delegate as? u_2
            ?: ((delegate as? Serializable)
                ?.let { u_2(delegate) } ?: v_2(delegate)))

/**
 * Copies the receiver's a, b, c and d, in that order, into a new g0_2.
 */
public fun c_2.toInsets(): g0_2 =
    g0_2(
        a,
        b,
        c,
        d,
    )
