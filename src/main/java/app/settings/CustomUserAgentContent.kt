/*
 * Renders a settings panel for editing a custom user agent on a TV screen: a title, a description,
 * a single-line text field, and Save and Reset buttons. Typing only writes into the caller's
 * userAgentState. Save hands control to onSave. Reset clears both the state and the caller's value
 * through onUserAgentChange. The caller owns the text state and the focus requester, which is
 * attached to the text field and asked for focus once when the panel enters composition.
 */
package app.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import app.theme.AppColors
import com.primehub.tv.R
import theme.Typography

@Composable
fun CustomUserAgentContent(
    compact: Boolean,
    focusRequester: FocusRequester,
    accentColor: Color,
    userAgentState: MutableState<String>,
    onSave: () -> Unit,
    onUserAgentChange: (String) -> Unit
) {
    // Compact layouts delegate sizing to compactPanelModifier with the same 520dp width; otherwise
    // the panel is fixed at exactly 520dp.
    val panelModifier = if (compact) {
        compactPanelModifier(520.dp)
    } else {
        Modifier.width(520.dp)
    }
    Box(
        modifier = panelModifier
            .clip(RoundedCornerShape(16.dp))
            .background(AppColors.backgroundCard)
    ) {
        // The 24dp padding applies inside the clipped card background, so content stays clear of
        // the rounded corners.
        Column(modifier = Modifier.fillMaxWidth().padding(24.dp)) {
            Text(
                text = stringResource(R.string.custom_user_agent),
                style = Typography.title,
                color = AppColors.textPrimary,
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = stringResource(R.string.custom_user_agent_desc),
                style = Typography.footnote,
                color = AppColors.textSecondary,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Edits go straight into userAgentState and nothing is reported through
            // onUserAgentChange here, so the caller sees typed text only through the shared state.
            OutlinedTextField(
                value = userAgentState.value,
                onValueChange = { it ->
                    userAgentState.value = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                placeholder = { Text(text = "Mozilla/5.0") },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = AppColors.textPrimary,
                    unfocusedTextColor = AppColors.textPrimary,
                    focusedBorderColor = accentColor,
                    unfocusedBorderColor = AppColors.textSecondary.copy(alpha = 0.3f),
                ),
            )

            Spacer(modifier = Modifier.height(20.dp))

            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Remembered so each requester keeps its identity across recompositions instead of
                // being recreated on every pass.
                val saveFocusRequester = remember { FocusRequester() }
                val resetFocusRequester = remember { FocusRequester() }

                // onClick serves D-pad and remote presses, while the pointerInput tap detector
                // below also invokes onSave for touch or mouse taps on the button.
                Button(
                    onClick = onSave,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(saveFocusRequester)
                        .pointerInput(Unit) {
                            detectTapGestures(onTap = { onSave() })
                        },
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                    colors = ButtonDefaults.colors(
                        containerColor = AppColors.backgroundCard,
                        focusedContainerColor = AppColors.backgroundCard.copy(alpha = 0.8f),
                    ),
                    border = ButtonDefaults.border(
                        border = Border(
                            border = BorderStroke(1.dp, AppColors.textSecondary.copy(alpha = 0.3f))
                        )
                    ),
                ) {
                    Text(text = "Save")
                }

                // Reset clears the field and also reports an empty string to the caller, unlike
                // typing, which only updates the state.
                Button(
                    onClick = {
                        userAgentState.value = ""
                        onUserAgentChange("")
                    },
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(resetFocusRequester)
                        .pointerInput(Unit) {
                            // Touch taps repeat the same two reset steps as onClick, so both input
                            // paths leave the state empty and the caller notified.
                            detectTapGestures(onTap = {
                                userAgentState.value = ""
                                onUserAgentChange("")
                            })
                        },
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                    colors = ButtonDefaults.colors(
                        containerColor = accentColor.copy(alpha = 0.15f),
                        focusedContainerColor = accentColor.copy(alpha = 0.25f),
                    ),
                    border = ButtonDefaults.border(
                        border = Border(
                            border = BorderStroke(1.dp, accentColor.copy(alpha = 0.4f))
                        )
                    ),
                ) {
                    // The Reset label takes the accent colour to match its tinted container and
                    // border.
                    Text(text = "Reset", color = accentColor)
                }

                // Move focus to the text field when the panel opens
                LaunchedEffect(Unit) {
                    // Keyed on Unit, the effect runs once when the row enters composition, after
                    // the text field has attached focusRequester, and not again on recomposition.
                    focusRequester.requestFocus()
                }
            }
        }
    }
}
