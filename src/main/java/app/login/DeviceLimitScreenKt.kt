/*
 * Draws the login flow's modal dialogs: a login form, a trial offer, and a list of linked devices
 * where the user can remove one to free a connection. deviceLimitScreen is the entry point. It
 * collects the view model's UI state and login message, then picks one dialog per composition in a
 * fixed order: the device limit first, then the login form, then the trial offer. Callbacks from
 * the dialogs go back to the view model or to the caller's navigation lambdas. sessionStatusScreen
 * shows the same dialogs from fixed local state instead of a view model, and it switches between
 * the trial offer and the login form itself.
 */
@file:JvmName("DeviceLimitScreenKt")
package app.login

import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import app.core.LocalDeviceType
import app.sync3.DeviceApp
import app.sync3.PrimeHubLinkedDevice

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

/**
 * Used to show the last-access time as a two-digit day, month and four-digit year, then a literal
 * word, then a 24-hour clock time.
 */
val DateTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy 'às' HH:mm")

val dialogWidth = 420.dp

@Composable
internal fun deviceLimitDialog(
    state: LoginUiState,
    onRemoveBlockedDevice: (Long) -> Unit,
    onClose: () -> Unit
) {
    // Starts as null. Each write of a new millisecond value changes the effect key below, which
    // restarts that effect and schedules the next write.
    val refreshSession = remember { mutableStateOf<Long?>(null) }
    // Ticks once per second; the device list below is not keyed on it.
    LaunchedEffect(refreshSession.value) {
        // If the dialog leaves the composition during this delay, the coroutine is cancelled and
        // the loop stops.
        delay(1_000)
        refreshSession.value = System.currentTimeMillis()
    }
    val devices = state.deviceLimitDevices
    tvModalDialog(
        onDismiss = onClose,
        dialogWidth = 620.dp
    ) {
        // The key follows the device list, so this subtree and everything remembered inside it,
        // including the two lists below, is rebuilt only when the list changes.
        key(devices) {
            // Only the first device flagged isCurrent is shown here. The filter below drops every
            // flagged device, so any later flagged entries appear in neither section.
            val currentDevice = remember(devices) { devices.firstOrNull { it.isCurrent } }
            // Remembered against the list instance, so the filter reruns only when a new list
            // arrives, not on each one-second tick.
            val blockedDevices = remember(devices) { devices.filterNot { it.isCurrent } }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                Text(
                    text = "Dispositivos conectados",
                    color = TvColors.TextPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = "Quando o limite for atingido, remova um aparelho para liberar uma nova conexão.",
                    color = TvColors.TextSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                // With no device flagged isCurrent, the "this device" heading and its card are
                // both left out.
                currentDevice?.let {
                    Text(
                        text = "Serviços deste aparelho",
                        color = TvColors.TextSecondary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The current device's card never offers removal and always gets the "Atual"
                    // badge.
                    deviceCard(
                        device = it,
                        isCurrent = true,
                        isBlocked = false,
                        isRemovable = false,
                        onRemove = {}
                    )
                }
                Text(
                    text = "Dispositivos no painel",
                    color = TvColors.TextSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                // An empty blocked list shows a hint instead of cards, but the section heading
                // above still renders.
                if (blockedDevices.isEmpty()) {
                    Text(
                        text = "Busque estes dispositivos no painel para removê-los.",
                        color = TvColors.TextMuted,
                        fontSize = 16.sp
                    )
                } else {
                    // Each card's remove callback captures that device's id. Tapping it passes the
                    // id straight to onRemoveBlockedDevice.
                    blockedDevices.forEach {
                        deviceCard(
                            device = it,
                            isCurrent = false,
                            isBlocked = true,
                            isRemovable = !state.isLoading,
                            onRemove = { onRemoveBlockedDevice(it.id) }
                        )
                    }
                }
                tvSecondaryButton(
                    text = "Fechar",
                    enabled = true,
                    onClick = onClose
                )
            }
        }
    }
}

@Composable
fun deviceCard(
    device: PrimeHubLinkedDevice,
    isCurrent: Boolean,
    isBlocked: Boolean,
    isRemovable: Boolean,
    onRemove: () -> Unit
) {
    val shape = RoundedCornerShape(14.dp)
    // The detail column is built as a lambda, so the layout branch at the end can place it with a
    // weight in a row or plain in a column.
    val details: @Composable (Modifier) -> Unit = { modifier ->
        Column(modifier = modifier) {
            Text(
                text = device.name.ifBlank { "Aparelho sem nome" },
                color = TvColors.TextPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "${device.manufacturer.ifBlank { "Fabricante nao informado" }} • ${device.model.ifBlank { "Modelo nao informado" }}",
                color = TvColors.TextSecondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // Accepts offset, instant and local timestamps; anything else is left out.
            val lastSeen = device.lastAccessAt?.trim()?.takeIf { it.isNotBlank() }?.let { text ->
                val zoneId = ZoneId.of("America/Sao_Paulo")
                try {
                    // This parser is tried first, on text with an offset or zone; the result is
                    // converted to the same instant in the display zone. If it throws a parse
                    // error, the next parser is tried.
                    ZonedDateTime.parse(text).withZoneSameInstant(zoneId).format(DateTimeFormat)
                } catch (e: DateTimeParseException) {
                    try {
                        // This parser is tried second, on instant-style text.
                        Instant.parse(text).atZone(zoneId).format(DateTimeFormat)
                    } catch (e: DateTimeParseException) {
                        try {
                            // This parser is tried last, on text with no offset at all. That text
                            // is read as wall-clock time in the display zone rather than
                            // converted.
                            LocalDateTime.parse(text)
                                .atZone(zoneId)
                                .format(DateTimeFormat)
                        } catch (e: DateTimeParseException) {
                            // If all three parsers fail, lastSeen becomes null and the card shows
                            // only the device code.
                            null
                        }
                    }
                }
            }
            Text(
                text = if (lastSeen == null) "Código ${device.deviceCode}" else "Código ${device.deviceCode} • Visto em $lastSeen",
                color = TvColors.TextMuted,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            if (device.licenses.isNotEmpty()) {
                // A blank or null version shows the bare name. For example, apps ("A", "2.1") and
                // ("B", null) give "A v2.1 • B".
                val runningApps = device.licenses.joinToString(" • ") { app ->
                    app.version?.takeIf { it.isNotBlank() }?.let { "${app.name} v$it" } ?: app.name
                }
                Text(
                    text = "Serviços: $runningApps",
                    color = TvColors.TextSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
    val actions: @Composable (Modifier) -> Unit = { modifier ->
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 999 dp corner radius is far larger than the badge, so its ends come out fully
            // rounded.
            Box(
                modifier = Modifier
                    .background(TvColors.FocusRing.copy(alpha = 0.14f), RoundedCornerShape(999.dp))
                    .padding(horizontal = 10.dp, vertical = 6.dp)
            ) {
                // The conditions are checked in order, so a card marked both current and blocked
                // shows "Atual".
                Text(
                    text = when {
                        isCurrent -> "Atual"
                        isBlocked -> "Bloqueado"
                        else -> "Cadastrado"
                    },
                    color = TvColors.TextPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // Without this flag the actions row holds only the badge.
            if (isRemovable) {
                OutlinedButton(
                    onClick = onRemove,
                    modifier = Modifier.width(118.dp)
                ) {
                    Text(
                        text = "Remover",
                        maxLines = 1,
                        softWrap = false
                    )
                }
            }
        }
    }
    // The same container styling is applied to both layouts below.
    val modifier = Modifier
        .fillMaxWidth()
        .clip(shape)
        .background(Color.White.copy(alpha = 0.05f))
        .padding(horizontal = 14.dp, vertical = 10.dp)
    // Outside TV mode, the details take the leftover row width through weight and the actions sit
    // at the right edge. On TV, the actions are stacked under the details.
    if (!LocalDeviceType.current.isTv()) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            details(Modifier.weight(1f))
            actions(Modifier)
        }
    } else {
        Column(modifier = modifier) {
            details(Modifier)
            actions(Modifier)
        }
    }
}

@Composable
fun messageDialog(
    state: LoginUiState,
    message: String?,
    onRetry: (String, String) -> Unit,
    onCancel: () -> Unit,
    onClose: (() -> Unit)? = null
) {
    // rememberSaveable keeps the typed login and password across configuration changes, such as a
    // rotation.
    val username = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }
    val usernameFocus = remember { FocusRequester() }
    val passwordFocus = remember { FocusRequester() }
    val dismissFocus = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Runs once when the dialog enters the composition. The login field gets focus, but the soft
    // keyboard is hidden until the user opens it.
    LaunchedEffect(Unit) {
        usernameFocus.requestFocus()
        keyboardController?.hide()
    }
    val context = LocalContext.current
    // Shared by the dismiss handler and the effect below. Arming is only undone by that effect or
    // by the dialog leaving the composition.
    val exitArmed = remember { mutableStateOf(false) }
    // Disarms the "press back again" state shortly after it was set.
    LaunchedEffect(exitArmed.value) {
        if (exitArmed.value) {
            delay(2_000)
            exitArmed.value = false
        }
    }
    // When an onClose is supplied, back calls it directly and the double-press guard is skipped.
    tvModalDialog(
        onDismiss = {
            if (onClose != null) {
                onClose()
            } else if (exitArmed.value) {
                onCancel()
            } else {
                // The first back press only warns; a second one closes.
                exitArmed.value = true
                Toast.makeText(context, "Pressione voltar novamente para sair", Toast.LENGTH_SHORT).show()
            }
        }
    ) {
        Text(
            text = "Entrar",
            color = TvColors.TextPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        // Only a non-null message adds the error line; the form stays the same either way.
        if (message != null) {
            Text(
                text = message,
                color = TvColors.Error,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
        tvTextField(
            value = username.value,
            onValueChange = { username.value = it },
            label = "Login",
            placeholder = "Digite seu login",
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = {
                passwordFocus.requestFocus()
            }),
            focusRequester = usernameFocus,
            singleLine = true
        )
        tvTextField(
            value = password.value,
            onValueChange = { password.value = it },
            label = "Senha",
            placeholder = "Digite a senha",
            modifier = Modifier.fillMaxWidth(),
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                submitCredentials(keyboardController, onRetry, username, password)
            }),
            focusRequester = passwordFocus,
            singleLine = true
        )
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // While loading, this button is disabled, so taps cannot start a second login.
            tvPrimaryButton(
                text = "Entrar",
                enabled = !state.isLoading,
                modifier = Modifier.fillMaxWidth(),
                onClick = { submitCredentials(keyboardController, onRetry, username, password) },
                color = TvColors.Error,
                focusedColor = TvColors.Error
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            tvSecondaryButton(
                text = "Cancelar",
                enabled = true,
                modifier = Modifier.focusRequester(dismissFocus),
                onClick = onCancel
            )
            // The "Voltar" button appears only when onClose is given, matching the back-press
            // branch above.
            onClose?.let {
                tvSecondaryButton(
                    text = "Voltar",
                    enabled = true,
                    onClick = it
                )
            }
        }
    }
}

@Composable
fun deviceLimitScreen(
    viewModel: AuthViewModel = hiltViewModel(),
    onContinueOnline: () -> Unit,
    onKeepDemo: () -> Unit
) {
    // Both flows are collected as state, so every new value recomposes this screen and may switch
    // which dialog is shown.
    val state by viewModel.uiState.collectAsState()
    val message by viewModel.loginMessage.collectAsState()
    // Remembered per view model, so the same observer instance is removed in the finally block
    // below as was added.
    val lifecycleObserver = remember(viewModel) { viewModel.lifecycleObserver }

    // Keyed on Unit, so refresh runs once when the screen first enters the composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.refresh()
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keeps the view model's observer attached while this screen is shown.
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        // awaitCancellation suspends until the effect is cancelled, either because the screen
        // leaves the composition or the lifecycle owner changes. The finally block then detaches
        // the observer.
        try {
            awaitCancellation()
        } finally {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }

    // Navigation runs first, and only then does the view model clear its device-limit state. The
    // effect reruns only when loginReady changes.
    LaunchedEffect(state.loginReady) {
        if (state.loginReady == true) {
            onContinueOnline()
            viewModel.continueAfterDeviceLimitResolved()
        }
    }

    // Named deviceLimit, but it holds trialDays. A null value means no trial is on offer.
    val deviceLimit = state.trialDays
    // Example: with trialDays = 7 and trialDismissed false, the trial offer shows. After "Entrar
    // com login" sets trialDismissed, the form shows with a "Voltar" path back to the offer. With
    // trialDays null, the form has no "Voltar", and back needs the double press.
    when {
        // A reached device limit overrides both the login form and the trial offer.
        state.deviceLimitReached -> deviceLimitDialog(state, viewModel::expelDeviceAndRetry, viewModel::cancelDeviceLimitSelection)
        deviceLimit == null || state.trialDismissed -> messageDialog(
            state = state,
            message = message,
            onRetry = { username, password ->
                if (!state.isLoading) viewModel.login(username, password)
            },
            onCancel = onKeepDemo,
            onClose = if (deviceLimit == null) null else viewModel::backToTrial
        )
        else -> trialOfferDialog(deviceLimit, state, viewModel::startTrial, viewModel::showLoginForm, onKeepDemo)
    }
}

@Composable
fun trialOfferDialog(
    trialDays: Int,
    state: LoginUiState,
    onStartTrial: () -> Unit,
    onContinueOnline: () -> Unit,
    onKeepDemo: () -> Unit
) {
    val context = LocalContext.current
    // The same two-press back guard as the login form. Here there is no onClose bypass, so closing
    // always takes two presses within the delay.
    val exitArmed = remember { mutableStateOf(false) }
    // Disarms the "press back again" state shortly after it was set.
    LaunchedEffect(exitArmed.value) {
        if (exitArmed.value) {
            delay(2_000)
            exitArmed.value = false
        }
    }
    tvModalDialog(
        onDismiss = {
            if (exitArmed.value) {
                onKeepDemo()
            } else {
                // The first back press only warns; a second one closes.
                exitArmed.value = true
                Toast.makeText(context, "Pressione voltar novamente para sair", Toast.LENGTH_SHORT).show()
            }
        }
    ) {
        Text(
            text = state.serviceName.ifBlank { "Acesso" },
            color = TvColors.TextPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = "Escolha como deseja continuar",
            color = TvColors.TextSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = "Você pode entrar com login e senha ou ativar agora ${trialDays} dias de teste grátis.",
            color = TvColors.TextSecondary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            tvPrimaryButton(
                text = "Ativar ${trialDays} dias de teste grátis",
                enabled = true,
                modifier = Modifier.fillMaxWidth(),
                onClick = onStartTrial,
                color = TvColors.Error,
                focusedColor = TvColors.Error
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            tvSecondaryButton(
                text = "Entrar com login",
                enabled = true,
                onClick = onContinueOnline
            )
        }
    }
}

/**
 * The showTrial flag is checked first, then showDeviceLimit. With neither set, a session-ended
 * login form is shown. Each branch builds a fresh default LoginUiState, so nothing is loading, and
 * submitting credentials does nothing.
 */
@Composable
fun sessionStatusScreen(
    showDeviceLimit: Boolean,
    onClose: () -> Unit,
    showTrial: Boolean = false
) {
    if (showTrial) {
        // Local flag that switches between the trial offer and the login form. The form's onClose
        // clears it, which brings the offer back.
        var closeSessionModal by remember { mutableStateOf(false) }
        if (closeSessionModal) {
            messageDialog(
                state = LoginUiState(),
                message = null,
                onRetry = { _, _ -> },
                onCancel = onClose,
                onClose = { closeSessionModal = false }
            )
        } else {
            trialOfferDialog(
                trialDays = 3,
                state = LoginUiState(),
                onStartTrial = onClose,
                onContinueOnline = { closeSessionModal = true },
                onKeepDemo = onClose
            )
        }
    } else if (showDeviceLimit) {
        // Shows two fixed sample devices, so the dialog's sections can render without a view
        // model.
        deviceLimitDialog(
            state = LoginUiState(
                deviceLimitDevices = listOf(
                    createDemoDevice(7L, "TCL", "Smart TV", listOf(DeviceApp("Prime TV", "1.20", null), DeviceApp("Prime HUB", "1.0.652", null))),
                    createDemoDevice(8L, "Exemplo", "TV Box", emptyList())
                )
            ),
            onRemoveBlockedDevice = {},
            onClose = onClose
        )
    } else {
        messageDialog(
            state = LoginUiState(),
            message = "Sua sessão terminou. Entre de novo com o login e a senha.",
            onRetry = { _, _ -> },
            onCancel = onClose
        )
    }
}

/**
 * Builds a sample device from positional arguments. The name joins manufacturer and model, so
 * ("X", "TV Box") gives "X TV Box". The remaining positions are fixed literals.
 */
fun createDemoDevice(
    id: Long,
    manufacturer: String,
    model: String,
    licenses: List<DeviceApp>
): PrimeHubLinkedDevice {
    return PrimeHubLinkedDevice(
        id,
        "$manufacturer $model",
        manufacturer,
        model,
        manufacturer,
        "",
        "",
        29,
        "ativo",
        null,
        "2026-10-22T10:00:00-03:00",
        licenses
    )
}

/**
 * Reads both states at call time, so it sends the latest typed values even when called from a
 * lambda created earlier.
 */
fun submitCredentials(
    keyboardController: SoftwareKeyboardController?,
    onRetry: (String, String) -> Unit,
    username: MutableState<String>,
    password: MutableState<String>
) {
    keyboardController?.hide()
    // Surrounding spaces are removed from both fields before sending, so "  user " arrives as
    // "user". The password is trimmed as well.
    onRetry(username.value.trim(), password.value.trim())
}
