/*
 * Draws the search row as an icon followed by either an editable single-line field or read-only
 * text, depending on editing. The caller owns the text: the field keeps its own TextFieldValue for
 * cursor and selection, and resyncs it whenever the passed text changes. Edits go through
 * StateSyncCallback to onTextChange, and the IME Search key goes through ActionHandler to onDone.
 * Focus is attached through the given focusRequester, so the caller can move focus into the field
 * once editing is true.
 */
package app.discover

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvaria.tv.data.repository.StringResources
import com.primehub.tv.R
import theme.ColorPalette
import theme.Typography

class SearchFieldContent(
    private val selected: Boolean,
    private val editing: Boolean,
    private val text: String,
    private val onDone: () -> Unit,
    private val focusRequester: FocusRequester,
    private val onTextChange: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: ColumnScope, it: Boolean) {
        // The icon tint depends only on selected. The text colours below are set separately.
        val contentColor = if (selected) i1.t_2.d else ColorPalette.TextSecondary

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = StringResources.searchIcon(),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = contentColor
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Only the editing branch builds the TextFieldValue holder. Leaving editing drops it,
            // so re-entering starts again from text with the cursor at the end.
            if (editing) {
                // The holder is remembered without a key, so text is read here only on the first
                // composition of this branch. Later changes to text reach it through the
                // LaunchedEffect below.
                val textFieldValue = remember {
                    mutableStateOf(TextFieldValue(text = text, selection = TextRange(text.length)))
                }
                // This re-runs whenever text changes. The value is replaced only when it differs,
                // so an echo of what was just typed keeps the current cursor. Example: if the
                // caller clears "abc" to "", the field becomes "" with the cursor at 0.
                LaunchedEffect(text) {
                    val currentText = textFieldValue.value.text
                    if (currentText != text) {
                        textFieldValue.value = TextFieldValue(text = text, selection = TextRange(text.length))
                    }
                }
                // weight(1f) makes the field take the width left over after the 22dp icon and the
                // 12dp spacer.
                BasicTextField(
                    value = textFieldValue.value,
                    onValueChange = StateSyncCallback(text, onTextChange, textFieldValue, 1),
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(focusRequester),
                    textStyle = Typography.body.copy(
                        color = ColorPalette.TextPrimary,
                        fontSize = 17.sp
                    ),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = ActionHandler(7, onDone)),
                    singleLine = true,
                    cursorBrush = SolidColor(i1.t_2.d),
                    decorationBox = { innerTextField: @Composable () -> Unit ->
                        Box(contentAlignment = Alignment.CenterStart) {
                            // The placeholder depends on the caller's text, not on the field's own
                            // value. It is drawn in the same Box, underneath the inner field.
                            if (text.isEmpty()) {
                                Text(
                                    text = StringResources.stringResource(R.string.search),
                                    color = ColorPalette.TextSecondary,
                                    style = Typography.body.copy(fontSize = 17.sp)
                                )
                            }
                            // The inner field has to be invoked here, or the typed text and the
                            // cursor would not be drawn.
                            innerTextField()
                        }
                    }
                )
            } else {
                // When not editing, an empty text shows the search label in a faded colour, and a
                // non-empty text is cut to one line.
                Text(
                    text = text.ifEmpty { StringResources.stringResource(R.string.search) },
                    modifier = Modifier.weight(1f),
                    color = if (text.isEmpty()) i1.t_2.c(0.32f, i1.t_2.d) else ColorPalette.TextPrimary,
                    maxLines = 1,
                    style = Typography.body.copy(
                        fontSize = 17.sp
                    )
                )
            }
        }
    }
}
