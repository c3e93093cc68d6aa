package app.ui.auth

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.dns.ClockCheck
import app.theme.BodyStyle
import app.theme.ButtonStyle
import app.theme.SurfaceElevated
import app.theme.TextPrimary
import app.theme.TextSecondary
import app.theme.TitleStyle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * The pieces TimeSyncScreen (the wrong-clock warning MainScreenContent shows while
 * ClockCheck.clockState holds a skewed reading) is built from. Missing names, written from
 * TimeSyncScreen's calls and comments, PollingLoop (the recheck), CounterTicker (the ticking
 * attempt count), AlertContent kind 0 (the three buttons: "Abrir Data e hora", "Tentar de novo" /
 * "Conferindo…", "Fechar aviso") and ClockErrorFrame (how the two times are written).
 */

/**
 * TimeSyncScreen's two clock checks, sharing [checking]: kind 0, "Tentar de novo", reads the clock
 * once now; any other kind rechecks after the screen comes back or the clock changes, polling
 * through checkDelaysMs (PollingLoop) until the clock is right.
 */
class ScopedStateAction(
    private val scope: CoroutineScope,
    private val checking: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> scope.launch {
                if (checking.value) return@launch
                checking.value = true
                try {
                    withContext(Dispatchers.IO) { ClockCheck.readClock() }
                } finally {
                    checking.value = false
                }
            }
            else -> scope.launch { PollingLoop(checking) }
        }
    }
}

/**
 * TimeSyncScreen's lifecycle effect (kind 21): while composed, each return of [owner] to the
 * front (ON_RESUME, e.g. back from the date settings) runs the newest recheck in [onResume].
 */
class LifecycleEffectLambda(
    private val owner: LifecycleOwner,
    private val kind: Int,
    private val onResume: State<() -> Unit>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) onResume.value()
        }
        owner.lifecycle.addObserver(observer)
        return scope.onDispose { owner.lifecycle.removeObserver(observer) }
    }
}

/**
 * TimeSyncScreen's clock-change effect (kind 10): while composed, a change of the device's time,
 * date or time zone bumps [refreshCount] (the shown times are taken again) and runs the newest
 * recheck in [onChange].
 */
class ContextEffectLambda(
    private val refreshCount: MutableIntState,
    private val onChange: State<() -> Unit>,
    private val context: Context,
    private val kind: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                refreshCount.intValue += 1
                onChange.value()
            }
        }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            addAction(Intent.ACTION_DATE_CHANGED)
        }
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        return scope.onDispose {
            runCatching { context.unregisterReceiver(receiver) }
        }
    }
}

/**
 * TimeSyncScreen's attempt count (produceState, kind 2): ticks every 30 s (CounterTicker), so the
 * shown device and internet times are taken again while the warning stays up.
 */
class AttemptProducer(
    private val kind: Int,
    private val completion: Continuation<Unit>?,
) : suspend (ProduceStateScope<Int>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<Int>) {
        CounterTicker(scope)
    }
}

/** The full-screen frame of a warning screen: a dark scrim over everything, content centred. */
@Composable
fun ScreenFrame(content: @Composable () -> Unit) {
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.85f)),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/** A dialog card at most [maxWidthDp] dp wide; Back or a tap outside calls [onDismiss]. */
@Composable
fun DialogFrame(onDismiss: () -> Unit, maxWidthDp: Int, content: @Composable () -> Unit) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(
            Modifier
                .padding(24.dp)
                .widthIn(max = maxWidthDp.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(SurfaceElevated)
                .padding(horizontal = 28.dp, vertical = 24.dp),
        ) {
            content()
        }
    }
}

/**
 * TimeSyncScreen's content (TimeSyncContentLambda): the warning message with its three actions.
 * "Abrir Data e hora" opens the system date settings ([opening] while it starts them); "Fechar
 * aviso" closes the warning for this run (ClockCheck.dismissWarning).
 */
@Composable
fun TimeSyncContent(
    deviceTimeMs: Long,
    networkTimeMs: Long,
    autoTimeOn: Boolean?,
    context: Context,
    onRetry: () -> Unit,
    checking: MutableState<Boolean>,
    opening: MutableState<Boolean>,
) {
    val onOpenSettings = remember(context, opening) {
        {
            if (!opening.value) {
                setFlag(opening, true)
                try {
                    context.startActivity(
                        Intent(Settings.ACTION_DATE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                } catch (_: ActivityNotFoundException) {
                } catch (_: SecurityException) {
                } finally {
                    setFlag(opening, false)
                }
            }
        }
    }
    val onDismiss = remember { { ClockCheck.dismissWarning() } }
    TimeSyncMessage(
        deviceTimeMs,
        networkTimeMs,
        autoTimeOn,
        opening.value,
        checking.value,
        onRetry,
        onOpenSettings,
        onDismiss,
    )
}

/** How the two clocks are written (as ClockErrorFrame does): "18/12/2026 às 00:15". */
fun clockText(timeMs: Long): String =
    SimpleDateFormat("dd/MM/yyyy '\u00e0s' HH:mm", Locale("pt", "BR")).format(Date(timeMs))

/**
 * The warning dialog's body (TimeSyncDialogContent): title, the device's and the internet's time,
 * the [hint] for this device, and the three buttons of AlertContent kind 0. The retry button reads
 * "Conferindo…" and is off while [checking].
 */
@Composable
fun TimeSyncDialogBody(
    deviceTimeMs: Long,
    networkTimeMs: Long,
    hint: String,
    checking: Boolean,
    onRetry: () -> Unit,
    opening: Boolean,
    onOpenSettings: () -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Data e hora do aparelho erradas", color = TextPrimary, style = TitleStyle, textAlign = TextAlign.Center)
        Text("No aparelho: " + clockText(deviceTimeMs), color = TextPrimary, style = BodyStyle)
        Text("Pela internet: " + clockText(networkTimeMs), color = TextPrimary, style = BodyStyle)
        Text(hint, color = TextSecondary, style = BodyStyle, textAlign = TextAlign.Center)
        Button(onClick = onOpenSettings, enabled = !opening, modifier = Modifier.fillMaxWidth()) {
            Text("Abrir Data e hora", style = ButtonStyle)
        }
        Button(onClick = onRetry, enabled = !checking, modifier = Modifier.fillMaxWidth()) {
            Text(if (checking) "Conferindo\u2026" else "Tentar de novo", style = ButtonStyle)
        }
        Button(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
            Text("Fechar aviso", style = ButtonStyle)
        }
    }
}
