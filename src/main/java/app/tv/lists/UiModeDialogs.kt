/*
 * Builds the Compose dialogs for picking an interface mode, for confirming a mode on trial, and
 * for rescuing a touch device back to TV, plus the helpers that feed them.
 * rememberDeviceEnvironment probes touch and display state into an InterfaceModeEnvironment.
 * interfaceModePickerTexts and modeValueLabel turn that environment into the labels and notes that
 * UiModePicker renders. UiModeDialogHost watches the trial manager's active trial and shows either
 * the keep/revert dialog with a per-second countdown or the remote rescue dialog. Both of those go
 * through UiModeDialogFrame and DialogCard and use DialogActionButton for their buttons, and two
 * standalone functions validate index ranges against a size.
 */
package app.tv.lists

import android.content.Context
import android.content.res.Configuration

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.primehub.tv.R

import app.ui.auth.DialogButtonRow
import app.ui.auth.DialogOverlay
import app.ui.auth.DialogTextStyles

import kotlinx.coroutines.delay

import app.skin.themedFocusColor

import app.theme.AppColors
import app.theme.AppTypography

import app.core.DeviceModeTrialManager
import app.core.DeviceModeUtils
import app.core.DeviceType
import app.core.InterfaceMode
import app.core.InterfaceModeEnvironment
import app.core.InterfaceModeOption

import app.ui.draw.BrandColors

import app.playback3.DeviceModeKeepTexts
import app.playback3.DialogKeyFilter
import app.playback3.FocusBorderIndication
import app.playback3.InterfaceModePickerTexts
import app.playback3.RemoteRescueTexts
import app.playback3.TouchRequirement

/**
 * Dialogs for choosing and confirming the interface mode, plus the helpers that build their texts
 * and probe the device environment.
 */

// ---------------------------------------------------------------------------------------------
//  Keep / revert dialog (trial countdown)
// ---------------------------------------------------------------------------------------------

/** Body of the keep/revert dialog shown while a newly picked interface mode is on trial. */
@Composable
fun ColumnScope.UiModeKeepContent(
    texts: DeviceModeKeepTexts,
    onKeepByTouch: () -> Unit,
    onRevertNow: () -> Unit
) {
    // Title, message, touch-only note and buttons stack in this order with DialogCard's 12 dp
    // spacing between them; the message, which UiModeDialogHost rebuilds with the remaining
    // seconds, carries a test tag so tests can read it.
    Text(
        text = texts.title,
        color = Color.White,
        textAlign = TextAlign.Center,
        style = DialogTextStyles.Title
    )
    Text(
        text = texts.message,
        modifier = Modifier.testTag("ui_mode_keep_message"),
        color = Color.White.copy(alpha = 0.85f),
        textAlign = TextAlign.Center,
        style = DialogTextStyles.Body
    )
    Text(
        text = texts.touchOnlyNote,
        color = Color.White.copy(alpha = 0.7f),
        textAlign = TextAlign.Center,
        style = DialogTextStyles.Caption
    )
    // Keep comes first and revert second; each button gets a plain Modifier, so its size comes
    // from DialogButtonRow and the button's own height and padding.
    DialogButtonRow(Modifier.padding(top = 4.dp), 0f) {
        DialogActionButton(texts.keepLabel, onKeepByTouch, Modifier)
        DialogActionButton(texts.revertLabel, onRevertNow, Modifier)
    }
}

/** Keep/revert dialog; dismissing it reverts the trial. */
@Composable
fun UiModeKeepDialog(
    texts: DeviceModeKeepTexts,
    onKeepByTouch: () -> Unit,
    onRevertNow: () -> Unit
) {
    // Only a press on the keep button keeps the new mode; every other way out of the dialog goes
    // to onRevertNow.
    UiModeDialogFrame(onRevertNow) {
        UiModeKeepContent(texts, onKeepByTouch, onRevertNow)
    }
}

// ---------------------------------------------------------------------------------------------
//  Interface mode picker
// ---------------------------------------------------------------------------------------------

/**
 * Interface mode picker card. The first selected and enabled option (or else the first enabled
 * one) receives focus initially; disabled options are dimmed and explain that they need touch.
 */
@Composable
fun UiModePicker(
    options: ArrayList<InterfaceModeOption>,
    texts: InterfaceModePickerTexts,
    compact: Boolean,
    onSelect: (InterfaceMode) -> Unit,
    modifier: Modifier = Modifier
) {
    val focusColor = themedFocusColor(AppColors.FocusAccent)
    // There is one requester per InterfaceMode entry rather than per shown option, so getValue
    // below finds a requester for whatever mode an option carries; the map is created once and
    // kept across recompositions.
    val focusRequesters = remember { InterfaceMode.entries.associateWith { FocusRequester() } }
    // Recomputed only when a new options instance arrives. Example: TV (selected, disabled) then
    // PHONE (enabled) yields PHONE, because a selected option is skipped when disabled; with no
    // enabled option the result is null and no focus is requested.
    val initialFocus = remember(options) {
        options.firstOrNull { it.isSelected && it.isEnabled }?.mode
            ?: options.firstOrNull { it.isEnabled }?.mode
    }
    // Runs after the composition that attaches the requesters, and again if the chosen mode
    // changes; the chosen mode always belongs to an enabled row, which the clickable keeps
    // focusable.
    LaunchedEffect(initialFocus) {
        initialFocus?.let { focusRequesters.getValue(it).requestFocus() }
    }
    // Rebuilt when the themed focus colour changes, so the focus border follows it.
    val indication = remember(focusColor) { FocusBorderIndication(focusColor, false) }
    val keyFilter = remember { DialogKeyFilter() }

    // The preview handler sees each key event before the focused row does; events that
    // DialogKeyFilter reports as handled never reach the rows.
    Column(
        modifier = modifier
            .onPreviewKeyEvent { keyFilter.onPreviewKey(it) }
            .then(
                if (compact) {
                    // Compact cards take 92 percent of the available width but never exceed the
                    // cap; wide screens get a fixed 480 dp card.
                    Modifier.widthIn(max = 521.73914.dp).fillMaxWidth(0.92f)
                } else {
                    Modifier.width(480.dp)
                }
            )
            .clip(RoundedCornerShape(16.dp))
            .background(AppColors.Surface, RectangleShape)
            // Swallows taps so they don't reach anything behind the card.
            .pointerInput(Unit) { detectTapGestures { } }
            .verticalScroll(rememberScrollState())
            .padding(if (compact) 20.dp else 28.dp)
    ) {
        Text(
            text = texts.title,
            color = AppColors.TextPrimary,
            style = AppTypography.Title
        )
        Spacer(Modifier.height(16.dp))
        for (option in options) {
            val mode = option.mode
            // Keyed by mode, so a row keeps its interaction source across recompositions and gets
            // a fresh one if a different mode lands at this position in the loop.
            val interactionSource = remember(mode) { MutableInteractionSource() }
            // Focus drives the row's background, its border width and colour, and the label colour
            // below.
            val isFocused by collectFocusedState(interactionSource)
            val shape = RoundedCornerShape(10.dp)
            // Modifier order matters here. Clip comes before background so the fill takes the
            // rounded shape, and the focus requester sits before clickable so it reaches the
            // clickable's focus node. Alpha comes after background and border, so it dims the text
            // and icon of a disabled row but not its fill and outline.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .background(
                        if (isFocused) Color.White.copy(alpha = 0.12f) else Color.Transparent,
                        shape
                    )
                    .border(
                        if (isFocused) 2.dp else 1.dp,
                        if (isFocused) focusColor else Color.White.copy(alpha = 0.1f),
                        shape
                    )
                    .focusRequester(focusRequesters.getValue(mode))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        enabled = option.isEnabled,
                        role = Role.RadioButton
                    ) { onSelect(option.mode) }
                    .semantics(mergeDescendants = false) { selected = option.isSelected }
                    .testTag("ui_mode_option_" + mode.wireValue)
                    .alpha(if (option.isEnabled) 1.0f else 0.45f)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1.0f)) {
                    // A mode missing from optionLabels shows an empty label. Secondary colour is
                    // used only when the row is neither focused nor selected, so a selected row
                    // that loses focus stays primary.
                    Text(
                        text = texts.optionLabels[mode] ?: "",
                        color = if (!isFocused && !option.isSelected) AppColors.TextSecondary else AppColors.TextPrimary,
                        style = AppTypography.OptionLabel
                    )
                    // Disabled rows add the needs-touch caption under their label.
                    if (!option.isEnabled) {
                        Text(
                            text = texts.needsTouchMessage,
                            color = AppColors.TextSecondary.copy(alpha = 0.8f),
                            style = AppTypography.Caption
                        )
                    }
                }
                // The check mark has no description; the selected state reaches accessibility
                // through the row's semantics instead.
                if (option.isSelected) {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = AppColors.SelectedMark
                    )
                }
            }
            Spacer(Modifier.height(10.dp))
        }
        // The note is optional; interfaceModePickerTexts leaves it null when the device has real
        // touch, is not on an external display and the current type is not TV.
        val note = texts.note
        if (note != null) {
            Spacer(Modifier.height(2.dp))
            Text(
                text = note,
                color = AppColors.TextSecondary.copy(alpha = 0.8f),
                style = AppTypography.Caption
            )
        }
    }
}

/** Interface mode picker shown in its own dialog window. */
@Composable
fun UiModePickerDialog(
    options: ArrayList<InterfaceModeOption>,
    texts: InterfaceModePickerTexts,
    onSelect: (InterfaceMode) -> Unit,
    onDismiss: () -> Unit
) {
    // Back presses and outside clicks both call onDismiss; turning off the platform default width
    // lets UiModePicker size the card itself.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // Compact layout is chosen for screens under 480 dp wide, so the fixed 480 dp card is used
        // only where the screen is at least that wide.
        UiModePicker(
            options = options,
            texts = texts,
            compact = LocalConfiguration.current.screenWidthDp < 480,
            onSelect = onSelect
        )
    }
}

// ---------------------------------------------------------------------------------------------
//  Dialog chrome
// ---------------------------------------------------------------------------------------------

/** Rounded, bordered dialog card with centered, evenly spaced content. */
@Composable
fun DialogCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    val shape = RoundedCornerShape(22.dp)
    // The first 24 dp padding is applied before clip and background, so it acts as a margin
    // outside the card. The 480 dp cap then limits the card itself, content scrolls when it is
    // taller than the window, and the inner padding sits inside the border.
    Column(
        modifier = modifier
            .padding(24.dp)
            .widthIn(max = 480.dp)
            .clip(shape)
            .background(Color(0xFF14122E), RectangleShape)
            .border(1.dp, Color.White.copy(alpha = 0.1f), shape)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 22.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}

/**
 * Shows the keep/revert dialog while an interface mode trial is running on a touch-capable device,
 * otherwise the remote rescue dialog when requested.
 */
@Composable
fun UiModeDialogHost(
    deviceType: DeviceType,
    trialManager: DeviceModeTrialManager,
    showRemoteRescue: Boolean,
    onSwitchToTv: () -> Unit,
    onStayInTouch: () -> Unit,
    onRescueDismissed: () -> Unit,
    onHostAttached: (Boolean) -> Unit
) {
    // The effect below is keyed on Unit and never restarts; reading the callback through this
    // state lets it report true once on entering composition and false on leaving, always using
    // the latest callback.
    val currentOnHostAttached by rememberUpdatedState(onHostAttached)
    DisposableEffect(Unit) {
        currentOnHostAttached(true)
        onDispose { currentOnHostAttached(false) }
    }
    // Recomposes whenever the manager publishes a new active trial or clears it.
    val trial = trialManager.activeTrial.collectAsState().value
    val touchCapable = deviceType.isTouchCapable()
    // An active trial takes priority over the rescue request; on a device that is not touch
    // capable, nothing is shown while a trial runs, not even the rescue dialog.
    if (trial != null) {
        if (!touchCapable) {
            return
        }
        // The countdown state is recreated for each new trial and seeded from the manager's
        // remaining time.
        val secondsLeft = remember(trial) { mutableIntStateOf(trialManager.remainingSeconds(trial)) }
        // Asks the manager again every second instead of decrementing locally, so the shown value
        // follows the manager's clock. The loop ends once the value is zero or below and leaves
        // that value in place. Example: a start of 3 shows 3, then whatever the manager reports
        // after each second, until it reports 0.
        LaunchedEffect(trial) {
            while (secondsLeft.intValue > 0) {
                delay(1_000)
                secondsLeft.intValue = trialManager.remainingSeconds(trial)
            }
        }
        // The message uses the current device type's label and the remaining seconds, so it is
        // rebuilt on every tick.
        val interfaceLabel = deviceTypeLabel(deviceType)
        val texts = DeviceModeKeepTexts(
            stringResource(R.string.ui_mode_keep_title),
            stringResource(R.string.ui_mode_keep_message, interfaceLabel, secondsLeft.intValue),
            stringResource(R.string.ui_mode_keep_touch_only),
            stringResource(R.string.ui_mode_keep),
            stringResource(R.string.ui_mode_keep_revert)
        )
        // Bound references pass the manager's keep and revertNow to the dialog.
        UiModeKeepDialog(texts, trialManager::keep, trialManager::revertNow)
    } else if (showRemoteRescue && touchCapable) {
        // This branch runs only when there is no active trial, the rescue was requested and the
        // device is touch capable.
        val texts = RemoteRescueTexts(
            stringResource(R.string.remote_rescue_title),
            stringResource(R.string.remote_rescue_message),
            stringResource(R.string.remote_rescue_switch),
            stringResource(R.string.remote_rescue_stay),
            stringResource(R.string.remote_rescue_hint)
        )
        // Dismissing calls onRescueDismissed, which is separate from the two button actions.
        RemoteRescueDialog(texts, onSwitchToTv, onStayInTouch, onRescueDismissed)
    }
}

/** Wraps [content] in the app's dialog overlay and a [DialogCard]. */
@Composable
fun UiModeDialogFrame(
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // The Dialog uses default properties, so back presses and outside clicks both call onDismiss.
    DialogOverlay {
        Dialog(onDismissRequest = onDismiss) {
            DialogCard(content = content)
        }
    }
}

// ---------------------------------------------------------------------------------------------
//  Remote rescue dialog
// ---------------------------------------------------------------------------------------------

/** Body of the remote rescue dialog offering to switch back to the TV interface. */
@Composable
fun ColumnScope.RemoteRescueContent(
    texts: RemoteRescueTexts,
    onSwitchToTv: () -> Unit,
    onStayInTouch: () -> Unit
) {
    // Unlike the keep dialog, this body places its hint below the buttons.
    Text(
        text = texts.title,
        color = Color.White,
        textAlign = TextAlign.Center,
        style = DialogTextStyles.Title
    )
    Text(
        text = texts.message,
        color = Color.White.copy(alpha = 0.85f),
        textAlign = TextAlign.Center,
        style = DialogTextStyles.Body
    )
    // Switch to TV comes first and stay in touch second.
    DialogButtonRow(Modifier.padding(top = 4.dp), 0f) {
        DialogActionButton(texts.switchLabel, onSwitchToTv, Modifier)
        DialogActionButton(texts.stayLabel, onStayInTouch, Modifier)
    }
    Text(
        text = texts.hint,
        color = Color.White.copy(alpha = 0.6f),
        textAlign = TextAlign.Center,
        style = DialogTextStyles.Caption
    )
}

/**
 * The remote rescue dialog: its buttons call onSwitchToTv and onStayInTouch, while dismissing it
 * calls onDismiss.
 */
@Composable
fun RemoteRescueDialog(
    texts: RemoteRescueTexts,
    onSwitchToTv: () -> Unit,
    onStayInTouch: () -> Unit,
    onDismiss: () -> Unit
) {
    UiModeDialogFrame(onDismiss) {
        RemoteRescueContent(texts, onSwitchToTv, onStayInTouch)
    }
}

/** Pill-shaped dialog button that reacts to taps and to accessibility clicks. */
@Composable
fun DialogActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // The tap and semantics handlers are installed once, so they read the latest onClick through
    // this state instead of keeping the first one.
    val currentOnClick by rememberUpdatedState(onClick)
    val shape = CircleShape
    Box(
        modifier = modifier
            .height(44.dp)
            .clip(shape)
            .background(BrandColors.Base.copy(alpha = 0.55f), RectangleShape)
            .border(1.dp, Color.White.copy(alpha = 0.35f), shape)
            .pointerInput(Unit) { detectTapGestures(onTap = { currentOnClick() }) }
            .semantics(mergeDescendants = false) {
                // The label doubles as the content description, and the accessibility click action
                // runs the same callback and reports it as handled.
                contentDescription = text
                onClick {
                    currentOnClick()
                    true
                }
            }
            .padding(horizontal = 26.dp),
        contentAlignment = Alignment.Center
    ) {
        // Limited to one line, so a long label is cut rather than wrapped.
        Text(
            text = text,
            color = Color.White,
            maxLines = 1,
            style = DialogTextStyles.Button
        )
    }
}

// ---------------------------------------------------------------------------------------------
//  Index checks
// ---------------------------------------------------------------------------------------------

fun checkBoundsIndexes(startIndex: Int, endIndex: Int, size: Int) {
    // The bounds check runs first, so a call that is both out of bounds and reversed throws
    // IndexOutOfBoundsException. Examples with size 5: (0, 6) is out of bounds, (3, 2) throws
    // IllegalArgumentException, and (2, 2) passes as an empty range.
    if (startIndex < 0 || endIndex > size) {
        throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
    }
    if (startIndex > endIndex) {
        throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
    }
}

/**
 * Uses the same checks in the same order as checkBoundsIndexes, with from/to wording in the
 * messages; a toIndex equal to size is accepted, so (0, size) covers the whole range.
 */
fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}

// ---------------------------------------------------------------------------------------------
//  Device helpers (live environment, display labels)
// ---------------------------------------------------------------------------------------------

/** Tracks whether [interactionSource] currently holds focus. */
@Composable
fun collectFocusedState(interactionSource: InteractionSource): MutableState<Boolean> {
    // Starts unfocused until the first focus interaction arrives.
    val isFocused = remember { mutableStateOf(false) }
    LaunchedEffect(interactionSource) {
        // Holds every focus not yet matched by an unfocus, so the state stays true while any
        // remains. Example: Focus A sets true, and Unfocus A empties the list and sets false.
        val focusInteractions = mutableListOf<FocusInteraction.Focus>()
        // The collection suspends for the life of the effect; a new interaction source cancels it
        // and starts again with an empty list. Other interaction kinds leave the list unchanged.
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is FocusInteraction.Focus -> focusInteractions.add(interaction)
                is FocusInteraction.Unfocus -> focusInteractions.remove(interaction.focus)
            }
            isFocused.value = focusInteractions.isNotEmpty()
        }
    }
    return isFocused
}

/** The user-visible name of a device type. */
@Composable
fun deviceTypeLabel(deviceType: DeviceType): String =
    when (deviceType) {
        // The when has no else branch, so as an expression it compiles only while these three
        // cases cover every DeviceType.
        DeviceType.TV -> stringResource(R.string.ui_mode_option_tv)
        DeviceType.TABLET -> stringResource(R.string.ui_mode_option_tablet)
        DeviceType.PHONE -> stringResource(R.string.ui_mode_option_phone)
    }

/**
 * Identity covers both-null and same-object cases; otherwise equals is called on first only when
 * it is non-null. Examples: (null, null) is true, (null, x) is false, and two distinct but equal
 * strings are true.
 */
fun nullSafeEquals(first: Any?, second: Any?): Boolean =
    first === second || (first != null && first == second)

/**
 * Texts for the interface mode picker. The note explains why Phone/Tablet are locked or need a touch
 * confirmation, depending on [environment] and [currentDeviceType].
 */
@Composable
fun interfaceModePickerTexts(
    environment: InterfaceModeEnvironment,
    currentDeviceType: DeviceType
): InterfaceModePickerTexts {
    val title = stringResource(R.string.ui_mode)
    // The automatic option's label names the device type that AUTO currently resolves to in this
    // environment.
    val labels = mapOf(
        InterfaceMode.AUTO to stringResource(R.string.ui_mode_option_auto, deviceTypeLabel(environment.automatic)),
        InterfaceMode.TV to stringResource(R.string.ui_mode_option_tv),
        InterfaceMode.TABLET to stringResource(R.string.ui_mode_option_tablet),
        InterfaceMode.PHONE to stringResource(R.string.ui_mode_option_phone)
    )
    val needsTouchMessage = stringResource(R.string.ui_mode_option_needs_touch)
    // The checks run in priority order: missing real touch outranks an external display, which
    // outranks the TV confirmation case. Example: real touch on an external display while in TV
    // gives EXTERNAL_DISPLAY.
    val requirement = when {
        !environment.hasRealTouch -> TouchRequirement.NO_TOUCH
        environment.externalDisplay -> TouchRequirement.EXTERNAL_DISPLAY
        currentDeviceType == DeviceType.TV -> TouchRequirement.TOUCH_CONFIRMATION
        else -> null
    }
    val note = when (requirement) {
        TouchRequirement.NO_TOUCH -> stringResource(R.string.ui_mode_locked_desc)
        TouchRequirement.EXTERNAL_DISPLAY ->
            if (currentDeviceType == DeviceType.TV) {
                stringResource(R.string.ui_mode_external_display_note) + " " +
                    stringResource(R.string.ui_mode_picker_touch_note)
            } else {
                stringResource(R.string.ui_mode_external_display_note)
            }
        TouchRequirement.TOUCH_CONFIRMATION -> stringResource(R.string.ui_mode_picker_touch_note)
        // Real touch on the built-in display with a non-TV type produces no note.
        null -> null
    }
    return InterfaceModePickerTexts(title, labels, needsTouchMessage, note)
}

/**
 * The user-visible label of a stored mode value. Phone/Tablet on a device without real touch read as
 * locked; the automatic mode names the device type it currently resolves to.
 */
@Composable
fun modeValueLabel(value: String, environment: InterfaceModeEnvironment): String {
    val mode = InterfaceMode.fromWireValue(value)
    // Without real touch, Tablet and Phone read as locked, whatever the environment's automatic
    // type is.
    if (!environment.hasRealTouch && (mode == InterfaceMode.TABLET || mode == InterfaceMode.PHONE)) {
        return stringResource(R.string.ui_mode_value_locked)
    }
    // AUTO names the device type it resolves to; every other mode goes through its own mapping to
    // a device type for this environment.
    return when (mode) {
        InterfaceMode.AUTO -> stringResource(R.string.ui_mode_value_auto, deviceTypeLabel(environment.automatic))
        else -> deviceTypeLabel(mode.deviceType(environment))
    }
}

/**
 * Captures the device environment for the current composition, recomputed when the context or the
 * configuration's touchscreen type changes.
 */
@Composable
fun rememberDeviceEnvironment(): InterfaceModeEnvironment {
    // Only a new context or touchscreen value recomputes the environment; other configuration
    // changes reuse the remembered one.
    val context: Context = LocalContext.current
    val touchscreen = LocalConfiguration.current.touchscreen
    return remember(context, touchscreen) {
        // These probes run only inside remember, once per key change.
        val external = DeviceModeUtils.isOnExternalDisplay(context)
        val hasTouchFeature = context.packageManager.hasSystemFeature("android.hardware.touchscreen")
        // External touch is consulted only on an external display. Example: the touch feature
        // present and the configuration reporting no touch gives real touch on an external display
        // with external touch available, and no real touch otherwise.
        val externalTouch = external && DeviceModeUtils.isExternalTouchAvailable()
        // A touchscreen feature without touch input only counts when an external display provides it.
        val realTouch = hasTouchFeature &&
            !(touchscreen == Configuration.TOUCHSCREEN_NOTOUCH && !externalTouch)
        val detected = DeviceModeUtils.detectDeviceType(context)
        // Without real touch, the environment's device type is forced to TV regardless of what
        // detection returned.
        InterfaceModeEnvironment(
            if (!realTouch) DeviceType.TV else detected,
            realTouch,
            external
        )
    }
}
