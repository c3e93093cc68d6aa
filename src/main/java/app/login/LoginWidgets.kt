package app.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/*
 * The sign-in screen's own widgets as DeviceLimitScreenKt calls them (the login form, the trial
 * offer and the device picker): a modal panel, a labelled text field and two buttons. None of them
 * stands in the tree under another name; each takes the parameters its callers pass, and the
 * colours are those of the app theme (theme/ColorPalette.java, app/theme/ThemeTokens.kt).
 */

/** Colours of the sign-in dialogs: ColorPalette's text family, error and focus ring. */
object TvColors {
    /** ColorPalette.textPrimary (arcticWhite). */
    val TextPrimary: Color = app.theme.TextPrimary

    /** ColorPalette.textSecondary (arcticWhite at 70 %). */
    val TextSecondary: Color = app.theme.TextSecondary

    /** ColorPalette.textTertiary (arcticWhite at 50 %): hints and device codes. */
    val TextMuted: Color = Color(0x80EDEDED)

    /** ColorPalette.error: the sign-in error line and the main buttons. */
    val Error: Color = Color(0xFFE74C3C)

    /** ColorPalette.focusRing (pure white): focus borders and the device status chip. */
    val FocusRing: Color = Color.White
}

/**
 * A modal panel over the current screen. Back (and a click outside) calls [onDismiss], which
 * each caller uses for its own back handling (two-step exit, closing the picker). The content is
 * laid out as a column, [dialogWidth] wide (the file's default for the login form and trial
 * offer; the device picker passes a wider one).
 */
@Composable
fun tvModalDialog(
    onDismiss: () -> Unit,
    dialogWidth: Dp = app.login.dialogWidth,
    content: @Composable ColumnScope.() -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier
                    .width(dialogWidth)
                    .background(app.theme.SurfaceElevated, RoundedCornerShape(18.dp))
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = content
            )
        }
    }
}

/**
 * A single text field with a label and a placeholder, reached by D-pad focus through
 * [focusRequester]. The password field passes its masking [visualTransformation].
 */
@Composable
fun tvTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String,
    modifier: Modifier = Modifier,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    focusRequester: FocusRequester = remember { FocusRequester() },
    singleLine: Boolean = true
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.focusRequester(focusRequester),
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = TvColors.TextPrimary,
            unfocusedTextColor = TvColors.TextPrimary,
            focusedBorderColor = TvColors.FocusRing,
            unfocusedBorderColor = TvColors.TextMuted,
            focusedLabelColor = TvColors.TextPrimary,
            unfocusedLabelColor = TvColors.TextSecondary,
            focusedPlaceholderColor = TvColors.TextMuted,
            unfocusedPlaceholderColor = TvColors.TextMuted,
            cursorColor = TvColors.TextPrimary
        )
    )
}

/**
 * The filled main button: [color] normally, [focusedColor] with a focus-ring border while focused
 * (the callers pass the same colour for both, so focus shows as the border).
 */
@Composable
fun tvPrimaryButton(
    text: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    color: Color = TvColors.Error,
    focusedColor: Color = color
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (focused) focusedColor else color,
            contentColor = TvColors.TextPrimary
        ),
        border = if (focused) BorderStroke(2.dp, TvColors.FocusRing) else null,
        interactionSource = interactionSource
    ) {
        Text(text = text, maxLines = 1)
    }
}

/** The outlined secondary button (Cancelar, Voltar, Fechar, Entrar com login). */
@Composable
fun tvSecondaryButton(
    text: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.border(
            if (focused) 2.dp else 0.dp,
            if (focused) TvColors.FocusRing else Color.Transparent,
            RoundedCornerShape(12.dp)
        ),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        interactionSource = interactionSource
    ) {
        Text(text = text, color = TvColors.TextPrimary, maxLines = 1)
    }
}
