/*
 * Renders the form where a user enters an AI subtitle API key: a title, a subtitle chosen by
 * model, a single-line field bound to the caller's keyText, and Cancel and Save buttons. Every
 * edit is written straight into keyText, so the caller owns the draft and can read or reset it.
 * Save hands the current keyText value to onSubmit, while Cancel only calls onDismiss. The field
 * is tied to the caller's focusRequester, and Compose only lets that requester take focus once
 * this content has been composed. AiKeyDialog reads the input mode and passes its arguments to
 * AiKeyDialogPanel inside DialogContainer.
 */
package app.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import com.zenvaria.tv.data.repository.StringResources
import com.primehub.tv.R
import app.playback2.AiSubtitleModel
import theme.ColorPalette
import theme.Typography
import app.core.LocalInputMode

/**
 * Lays out the key-entry panel. isTv only changes how the 520 dp width is applied, and accentColor
 * tints the focused field border and the Save button.
 */
@Composable
private fun AiKeyDialogContent(
    isTv: Boolean,
    model: AiSubtitleModel,
    focusRequester: FocusRequester,
    accentColor: Color,
    keyText: MutableState<String>,
    placeholder: String,
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit
) {
    // clip comes before background, so the base colour is drawn inside the 16 dp rounded corners
    // rather than as a square behind them.
    Box(
        modifier = Modifier
            .then(
                if (isTv) tvDialogModifier(520.dp)
                else Modifier.width(520.dp)
            )
            .clip(RoundedCornerShape(16.dp))
            .background(ColorPalette.backgroundBase)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp)
        ) {
            Text(
                text = StringResources.getString(R.string.ai_api_key_title),
                style = Typography.title,
                color = ColorPalette.textPrimary
            )
            Spacer(Modifier.height(4.dp))
            // Only GROQ_LLAMA_70B gets the Groq subtitle. Every other model value falls through to
            // the Gemini text.
            Text(
                text = if (model == AiSubtitleModel.GROQ_LLAMA_70B)
                    StringResources.getString(R.string.ai_api_key_dialog_subtitle_groq)
                else
                    StringResources.getString(R.string.ai_api_key_dialog_subtitle_gemini),
                style = Typography.body,
                color = ColorPalette.textSecondary
            )
            Spacer(Modifier.height(16.dp))

            // Each change is stored as typed, with no trimming or filtering, and singleLine stops
            // a newline from being entered.
            OutlinedTextField(
                value = keyText.value,
                onValueChange = { keyText.value = it },
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                placeholder = { Text(text = placeholder) },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = ColorPalette.textPrimary,
                    unfocusedTextColor = ColorPalette.textPrimary,
                    focusedBorderColor = accentColor,
                    unfocusedBorderColor = ColorPalette.textSecondary.copy(alpha = 0.3f)
                )
            )
            Spacer(Modifier.height(20.dp))

            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // remember keeps the same requester instances across recompositions, so each
                // button stays attached to one requester.
                val cancelFocusRequester = remember { FocusRequester() }
                val saveFocusRequester = remember { FocusRequester() }
                // Both buttons use weight(1f), so they split the row equally after the 12 dp gap.
                Button(
                    onClick = onDismiss,
                    modifier = Modifier.weight(1f).focusRequester(cancelFocusRequester),
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                    colors = ButtonDefaults.colors(
                        containerColor = ColorPalette.backgroundBase,
                        focusedContainerColor = ColorPalette.backgroundBase.copy(alpha = 0.8f)
                    ),
                    border = ButtonDefaults.border(
                        border = Border(BorderStroke(1.dp, ColorPalette.textSecondary.copy(alpha = 0.3f)))
                    )
                ) {
                    Text(
                        text = StringResources.getString(R.string.action_cancel),
                        style = Typography.button,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                // keyText is read when Save is clicked, not when it is composed, so it submits
                // whatever is in the field at that moment, including an empty string.
                Button(
                    onClick = { onSubmit(keyText.value) },
                    modifier = Modifier.weight(1f).focusRequester(saveFocusRequester),
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                    colors = ButtonDefaults.colors(
                        containerColor = accentColor.copy(alpha = 0.15f),
                        focusedContainerColor = accentColor.copy(alpha = 0.3f)
                    )
                ) {
                    Text(
                        text = StringResources.getString(R.string.ai_action_save),
                        style = Typography.button,
                        color = accentColor,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}

@Composable
private fun AiKeyDialog(
    onDismiss: () -> Unit,
    focusRequester: FocusRequester,
    onConfirm: () -> Unit,
    keyText: MutableState<String>,
    title: String,
    hint: String,
    isTv: Boolean,
    accentColor: Color
) {
    // The touch flag is read from the composition local on every recomposition and passed to the
    // panel as its first argument. The panel's confirm callback takes no argument, so the entered
    // key reaches the caller only through the shared keyText.
    val isTouchMode = LocalInputMode.current.isTouch()
    DialogContainer(onDismiss) {
        AiKeyDialogPanel(
            isTouchMode,
            focusRequester,
            onDismiss,
            onConfirm,
            keyText,
            title,
            hint,
            isTv,
            accentColor
        )
    }
}
