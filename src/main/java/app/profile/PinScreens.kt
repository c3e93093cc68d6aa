/*
 * Builds the PIN setup dialog and the two button styles used around it. PinSetupDialog remembers
 * the dialog's four state holders, resets them through a keyed effect, and hands them to
 * PinDialogContent inside a full-width Dialog. Both buttons choose how to render from
 * LocalDeviceType. Touch devices get a clipped, clickable Box. Other devices get a TV Material
 * Button whose focus is copied into a remembered flag that sets the label colour.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import app.core.LocalDeviceType

/**
 * On the JVM this compiles to a method named DialogButton, while Kotlin callers still use
 * PinDialogButton.
 */
@Composable
@JvmName("DialogButton")
fun PinDialogButton(
    text: String,
    onClick: () -> Unit,
    color: Color,
    modifier: Modifier,
) {
    val isTouchDevice = LocalDeviceType.current.isTouchCapable()
    // Only the Button branch writes this flag, so on touch devices it stays false and the label is
    // always onSurfaceColor.
    val focused = remember { mutableStateOf(false) }
    // The label's colour is set explicitly, which overrides the button's content colours. When
    // focused, the label turns surfaceColor against the dimColor container.
    val label: @Composable () -> Unit = {
        Text(text = text, color = if (readFlag(focused)) surfaceColor else onSurfaceColor)
    }
    if (isTouchDevice) {
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(8))
                .background(color)
                .clickable { onClick() },
            contentAlignment = Alignment.Center,
        ) {
            label()
        }
    } else {
        val shape = RoundedCornerShape(8)
        Button(
            onClick = onClick,
            modifier = modifier.onFocusChanged { focused.value = it.isFocused },
            shape = ButtonDefaults.shape(shape = shape),
            colors = ButtonDefaults.colors(
                containerColor = color,
                contentColor = onSurfaceColor,
                focusedContainerColor = dimColor,
                focusedContentColor = surfaceColor,
                pressedContainerColor = focusColor,
                pressedContentColor = surfaceColor,
            ),
        ) {
            label()
        }
    }
}

@Composable
fun PinSetupDialog(
    pinHint: String?,
    onPinConfirmed: (String) -> Unit,
    onDismiss: () -> Unit,
    enabled: Boolean,
    initialPin: String = "",
    title: String = "Definir PIN do perfil",
    errorText: String = "4 a 5 d\u00edgitos para bloquear este perfil",
    subtitle: String = "Confirmar PIN",
    confirmLabel: String = "Digite o PIN novamente para confirmar",
    confirmHint: String = "Informe o PIN para desbloquear",
    dialogTitle: String = "O PIN deve ter 4 a 5 d\u00edgitos",
    maxLength: Int? = null,
    resetKey: Int = 0,
) {
    // These four states are remembered without keys, so they survive recomposition and are cleared
    // only by the effect below.
    val lengthErrorState = remember { mutableStateOf("") }
    val confirmState = remember { mutableStateOf("") }
    val pinState = remember { mutableStateOf(false) }
    val visibilityState = remember { mutableStateOf(initialPin) }
    // This runs on first composition and again whenever initialPin or resetKey changes. For
    // example, raising resetKey from 0 to 1 puts initialPin back into visibilityState and empties
    // the confirm and length-error texts, while pinState keeps its value.
    LaunchedEffect(initialPin, resetKey) {
        visibilityState.value = initialPin
        lengthErrorState.value = ""
        confirmState.value = ""
    }
    // Turning off the platform default width lets PinDialogContent's fillMaxSize backdrop span the
    // whole window.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        PinDialogContent(
            enabled,
            title,
            subtitle,
            pinHint,
            errorText,
            confirmLabel,
            confirmHint,
            pinState,
            confirmState,
            lengthErrorState,
            visibilityState,
            onDismiss,
            maxLength,
            dialogTitle,
            onPinConfirmed,
        )()
    }
}

/**
 * This uses the same two rendering paths as PinDialogButton, but with one fixed container colour
 * instead of a colour supplied by the caller.
 */
@Composable
fun PinPromptButton(
    text: String,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val isTouchDevice = LocalDeviceType.current.isTouchCapable()
    val focused = remember { mutableStateOf(false) }
    val label: @Composable () -> Unit = {
        Text(text = text, color = if (readFlag(focused)) surfaceColor else onSurfaceColor)
    }
    if (isTouchDevice) {
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(8))
                .background(Color(0xFF2A2A2A))
                .clickable { onClick() },
            contentAlignment = Alignment.Center,
        ) {
            label()
        }
    } else {
        val shape = RoundedCornerShape(8)
        Button(
            onClick = onClick,
            modifier = modifier.onFocusChanged { focused.value = it.isFocused },
            shape = ButtonDefaults.shape(shape = shape),
            colors = ButtonDefaults.colors(
                containerColor = Color(0xFF2A2A2A),
                contentColor = onSurfaceColor,
                focusedContainerColor = dimColor,
                focusedContentColor = surfaceColor,
                pressedContainerColor = focusColor,
                pressedContentColor = surfaceColor,
            ),
        ) {
            label()
        }
    }
}

/**
 * This is called inside the label lambda, so the state is read there and a focus change recomposes
 * the label.
 */
fun readFlag(flag: MutableState<Boolean>): Boolean {
    return flag.value
}

/**
 * Focused buttons show surfaceColor text on dimColor, and pressed buttons use a focusColor
 * container. Unfocused labels use onSurfaceColor.
 */
val dimColor = Color(0xFFF2F2F2)

val focusColor = Color(0xFFD2D2D2)

val surfaceColor = Color(0xFF08090A)

val onSurfaceColor = Color.White

const val DEFAULT_FLAG = 0
