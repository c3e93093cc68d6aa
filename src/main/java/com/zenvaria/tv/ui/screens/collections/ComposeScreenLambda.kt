/*
 * Builds the collections screen body, the device limit screen, the phone sheet's buttons and a
 * D-pad options menu. Each is returned as a composable lambda with a receiver scope, so the caller
 * must invoke it inside a BoxWithConstraints, Column or AnimatedVisibility. The caller owns the
 * selection state (selectedDeviceId, selectedIndex) and passes it in. The lambdas write to that
 * state when the user picks a device or moves through the menu. Click and key handlers are wrapped
 * in remember, keyed on their inputs, so the same lambda is reused across recompositions until
 * those inputs change.
 */
package com.zenvaria.tv.ui.screens.collections

import account.Device
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import authframe.AuthBody
import authframe.AuthButton
import authframe.AuthError
import authframe.AuthFooter
import authframe.AuthIcon
import authframe.AuthTitle
import authframe.authFocusModifier
import com.zenvaria.tv.data.repository.CollectionSource
import com.primehub.tv.R
import devicelimit.DeviceLimitState
import devicelimit.DeviceRow
import theme.CaptionStyle
import theme.SurfaceElevated
import theme.TextPrimary
import theme.TextSecondary
import theme.TitleStyle
import widgets.ActionButton
import widgets.ButtonStyle
import widgets.MenuOption
import widgets.MenuOptionRow

/**
 * Collections screen body: the header on top and the given content filling the rest.
 */
fun collectionsScreenContent(
    layout: ScreenLayout,
    viewModel: CollectionsViewModel,
    onSourceSelected: (CollectionSource, Boolean) -> Unit,
    content: @Composable (Modifier) -> Unit,
    uiState: State<CollectionsUiState>,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val padding = contentPaddingFor(layout, maxWidth)
    Column(modifier = Modifier.fillMaxSize()) {
        // Padding comes from the layout and from maxWidth, which the BoxWithConstraints receiver
        // measures. The remembered lambda turns the two-argument callback into the one-argument
        // form the header takes, always passing true. A new lambda is made only when
        // onSourceSelected changes.
        CollectionsHeader(
            viewModel.repository.collections,
            uiState.value.collection,
            uiState.value.isLoading,
            uiState.value.isRefreshing,
            layout == ScreenLayout.TABLET_LANDSCAPE,
            padding,
            remember(onSourceSelected) { { source: CollectionSource -> onSourceSelected(source, true) } },
            Modifier.fillMaxWidth()
        )
        // weight(1f) gives the content all the height the header leaves. The content must apply
        // this modifier itself.
        content(Modifier.fillMaxWidth().weight(1f))
    }
}

/**
 * Device limit screen: lists the account's devices so one can be removed to sign in here.
 */
fun deviceLimitContent(
    state: DeviceLimitState,
    devices: List<Device>,
    onBack: () -> Unit,
    onRemoveDevice: (Device) -> Unit,
    selectedDeviceId: MutableState<Long?>,
): @Composable ColumnScope.() -> Unit = {
    AuthIcon(Icons.Filled.Devices)
    AuthTitle("Limite de aparelhos")
    val limitText = state.maxDevices?.let { if (it == 1) "1 aparelho" else "$it aparelhos" }
        ?: "um n\u00famero limitado de aparelhos"
    AuthBody("Sua conta permite " + limitText + ". Para entrar neste, remova um dos aparelhos abaixo.")
    devices.forEachIndexed { index, device ->
        val isFirst = index == 0
        // A row is highlighted when its id equals the id stored by the last click.
        val isSelected = selectedDeviceId.value == device.id
        // Every row is disabled while a removal runs, so a second removal can't start before the
        // first ends.
        val enabled = !state.isRemoving
        val onClick = remember(device, onRemoveDevice) {
            {
                // The id is stored before the removal starts, so the clicked row already shows as
                // selected while onRemoveDevice runs.
                selectedDeviceId.value = device.id
                onRemoveDevice(device)
            }
        }
        DeviceRow(device, isFirst, isSelected, enabled, onClick)
    }
    if (devices.isEmpty()) {
        // This shown only when there are no devices to choose from.
        AuthBody("O painel n\u00e3o listou os aparelhos. Fale com a sua revenda para liberar um.")
    }
    state.error?.let { AuthError(it) }
    if (state.isRemoving) {
        AuthBody("Removendo e entrando\u2026", 0.6f)
    }
    // With no devices to focus, the back button takes the focus.
    AuthButton(onBack, "Voltar", false, modifier = if (devices.isEmpty()) authFocusModifier() else Modifier)
    AuthFooter()
}

/**
 * Cancel and confirm buttons of the phone sheet; confirm is enabled once a phone is entered.
 */
fun phoneSheetActions(
    onCancel: () -> Unit,
    phone: String,
    focusRequester: FocusRequester,
    confirmLabel: String,
    onConfirm: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Both buttons have weight 1f, so they split the row evenly.
        ActionButton("Cancelar", onCancel, Modifier.weight(1f))
        // Confirm holds the focus requester, so the caller can move focus to it. It stays disabled
        // while phone is blank, which includes a phone made only of spaces.
        ActionButton(
            confirmLabel,
            onConfirm,
            Modifier.weight(1f).focusRequester(focusRequester),
            ButtonStyle.PRIMARY,
            phone.isNotBlank()
        )
    }
}

/**
 * Full-screen dimmed overlay with a titled list of options, navigated with the D-pad.
 */
fun optionsMenuOverlay(
    focusRequester: FocusRequester,
    options: List<MenuOption>,
    onDismiss: () -> Unit,
    selectedIndex: MutableIntState,
    title: String,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val onKey = remember(options, onDismiss) {
        { event: KeyEvent ->
            if (event.type != KeyEventType.KeyDown) {
                // Only KeyDown is handled. Returning false lets other handlers see key-up events.
                false
            } else when (event.key) {
                Key.DirectionUp -> {
                    // The index stops at 0, but the key is still consumed, so focus doesn't leave
                    // the overlay. With 3 options, pressing Up at index 0 leaves it at 0.
                    if (selectedIndex.intValue > 0) selectedIndex.intValue -= 1
                    true
                }
                Key.DirectionDown -> {
                    // The index stops at lastIndex. With 3 options, pressing Down at index 2
                    // leaves it at 2. With no options lastIndex is -1, so the index never grows.
                    if (selectedIndex.intValue < options.lastIndex) selectedIndex.intValue += 1
                    true
                }
                Key.DirectionCenter, Key.Enter -> {
                    // getOrNull covers an index outside the list, such as index 0 with no options.
                    // The safe call skips options that have no onClick. The menu is dismissed
                    // either way.
                    options.getOrNull(selectedIndex.intValue)?.onClick?.invoke()
                    onDismiss()
                    true
                }
                Key.Back -> {
                    // Back closes the menu and is consumed here, so it doesn't also reach the
                    // screen behind.
                    onDismiss()
                    true
                }
                else -> false
            }
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(50f)
            .background(Color.Black.copy(alpha = 0.5f))
            .focusRequester(focusRequester)
            .focusable()
            .onKeyEvent(onKey),
        contentAlignment = Alignment.TopCenter
    ) {
        // The panel is 320 dp wide and 110 dp below the top of the dimmed Box. The Box has zIndex
        // 50 to draw above its siblings, and is focusable with a requester so it receives the keys
        // once the caller requests focus.
        Column(
            modifier = Modifier
                .padding(top = 110.dp)
                .width(320.dp)
                .background(SurfaceElevated, RoundedCornerShape(14.dp))
                .border(1.dp, Color.White.copy(alpha = 0.12f), RoundedCornerShape(14.dp))
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is capped at two lines, so a long title can't push the options down.
            Text(text = title, color = TextPrimary, maxLines = 2, style = TitleStyle)
            Spacer(modifier = Modifier.height(14.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                options.forEachIndexed { index, option ->
                    val label = option.label ?: stringResource(option.labelRes)
                    // The highlight follows selectedIndex, which the key handler moves, not the
                    // focus of the row itself.
                    val isSelected = index == selectedIndex.intValue
                    // A click follows the same path as Enter: it runs the option's action, then
                    // dismisses.
                    val onClick = remember(option, onDismiss) {
                        {
                            option.onClick?.invoke()
                            onDismiss()
                        }
                    }
                    MenuOptionRow(option.icon, label, isSelected, onClick)
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The caption shows at half the secondary colour's alpha.
            Text(
                text = stringResource(R.string.press_back_to_close),
                color = TextSecondary.copy(alpha = 0.5f),
                style = CaptionStyle
            )
        }
    }
}
