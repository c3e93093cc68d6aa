/*
 * Builds a time-sync screen that hands the device clock and a clock reading to its content and
 * shows hints for fixing the date and time. TimeSyncScreen keeps checking and opening flags and
 * builds retry and recheck actions on the coroutine scope. The recheck action reaches lifecycle
 * and context effects through rememberUpdatedState. A produceState attempt value and a refresh
 * count shared with the context effect serve as remember keys, so the device time, the
 * network-derived time and the automatic-time setting are recomputed when either changes.
 * TimeSyncMessage picks a hint from that setting and shows it in a DialogFrame.
 */
package app.ui.auth

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import app.dns.ClockCheck
import app.dns.ClockReading

val checkDelaysMs: List<Long> = listOf(0L, 3000L, 7000L)

@Composable
fun TimeSyncScreen(reading: ClockReading) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val checking = remember { mutableStateOf(false) }
    val opening = remember { mutableStateOf(false) }
    val onRetry = remember(scope) { ScopedStateAction(scope, checking, 0) }
    val onRecheck = remember(scope) { ScopedStateAction(scope, checking, 1) }
    // Each effect is remembered per owner or context, so this wrapper lets it still call the
    // newest onRecheck without being rebuilt.
    val latestOnRecheck = rememberUpdatedState(onRecheck)

    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycleEffect = remember(latestOnRecheck, lifecycleOwner) {
        LifecycleEffectLambda(lifecycleOwner, 21, latestOnRecheck)
    }
    @Suppress("UNCHECKED_CAST")
    DisposableEffect(lifecycleOwner, lifecycleEffect as DisposableEffectScope.() -> DisposableEffectResult)

    val refreshCount = remember { mutableIntStateOf(0) }
    val contextEffect = remember(latestOnRecheck, context) {
        ContextEffectLambda(refreshCount, latestOnRecheck, context, 10)
    }
    @Suppress("UNCHECKED_CAST")
    DisposableEffect(context, contextEffect as DisposableEffectScope.() -> DisposableEffectResult)

    // The producer is remembered once, and produceState relaunches it whenever reading changes.
    val producer = remember { AttemptProducer(2, null) }
    @Suppress("UNCHECKED_CAST")
    val attempt = produceState(0, reading, producer as suspend ProduceStateScope<Int>.() -> Unit)

    val refresh = refreshCount.intValue
    // A snapshot taken during composition that changes only when attempt, reading or refresh
    // changes, not as time passes.
    val deviceTimeMs = remember(attempt.value, reading, refresh) { System.currentTimeMillis() }
    // Time of the reading, advanced by the elapsed time since it was taken.
    val networkTimeMs = remember(reading, attempt.value, refresh) {
        // A reading taken at elapsed 10000 with time T, read again at elapsed 25000, gives T plus
        // 15000.
        SystemClock.elapsedRealtime() - reading.readingElapsedMs + reading.readingTimeMs
    }
    // The nullable result feeds TimeSyncMessage, where null selects the generic hint.
    val autoTimeOn: Boolean? = remember(reading, attempt.value, refresh) { ClockCheck.isAutoTimeEnabled(context) }

    @Suppress("UNCHECKED_CAST")
    ScreenFrame(
        composableLambda(
            currentComposer,
            1117602308,
            true,
            TimeSyncContentLambda(deviceTimeMs, networkTimeMs, autoTimeOn, context, onRetry, checking, opening),
        ) as @Composable () -> Unit,
    )
}

@Composable
fun TimeSyncMessage(
    deviceTimeMs: Long,
    networkTimeMs: Long,
    autoTimeOn: Boolean?,
    opening: Boolean,
    checking: Boolean,
    onRetry: () -> Unit,
    onOpenSettings: () -> Unit,
    onDismiss: () -> Unit,
) {
    // false asks the user to turn automatic time on, true asks them to set the date and toggle
    // automatic time, and null gives only the date, time and time zone instruction.
    val hint = when (autoTimeOn) {
        false -> "Escolha \"Abrir Data e hora\" e ligue a hora autom\u00e1tica (\"Data e hora autom\u00e1ticas\", \"Definir hora automaticamente\" ou \"Usar a hora da rede\", conforme o aparelho). Confira tamb\u00e9m o fuso hor\u00e1rio. Depois volte para o app."
        true -> "Escolha \"Abrir Data e hora\" e acerte a data e a hora; se a hora autom\u00e1tica j\u00e1 estiver ligada, desligue e ligue de novo. Confira tamb\u00e9m o fuso hor\u00e1rio. Depois volte para o app."
        null -> "Escolha \"Abrir Data e hora\" e acerte a data, a hora e o fuso hor\u00e1rio do aparelho. Depois volte para o app."
    }
    @Suppress("UNCHECKED_CAST")
    DialogFrame(
        onDismiss,
        640,
        composableLambda(
            currentComposer,
            -645235110,
            true,
            TimeSyncDialogContent(deviceTimeMs, networkTimeMs, hint, checking, onRetry, opening, onOpenSettings, onDismiss),
        ) as @Composable () -> Unit,
    )
}

/**
 * Writing through the state makes any composable that reads it recompose.
 */
fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
