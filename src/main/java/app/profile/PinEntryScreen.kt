/*
 * Draws a PIN dialog whose sizes adapt to the space a BoxWithConstraintsScope offers: a title and
 * subtitle, a five-slot indicator, a keypad of digits with clear and backspace, an error line, and
 * Cancel and OK buttons. All entry state lives in MutableStates passed to the constructor, and the
 * composable only reads them, so it recomposes when they change. Key presses go to
 * AppendDigitAction, PinEditAction and PinSetupDialogAction, each built with those same state
 * objects, so their edits show up here. In the PIN flow errorState picks the phase: false shows
 * the first-entry texts and pinState, true shows the confirming texts and titleState.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvaria.tv.data.repository.pinEntryIcon

/**
 * resultText and resultData are only forwarded to the OK action, while the display texts are
 * picked by isPinFlow and errorState inside invoke.
 */
class PinEntryScreen(
    val isPinFlow: Boolean,
    val initialPin: String,
    val confirmPin: String,
    val firstError: String,
    val confirmError: String,
    val normalError: String,
    val fallbackSubtitle: String,
    val errorState: MutableState<Boolean>,
    val titleState: MutableState<String>,
    val pinState: MutableState<String>,
    val errorPinState: MutableState<String>,
    val onCancel: () -> Unit,
    val resultText: Int?,
    val resultData: String?,
    val onComplete: (String) -> Unit,
) {

    /**
     * Must be called from a BoxWithConstraints content block, because every size below is derived
     * from that scope's maxWidth and maxHeight.
     */
    @Composable
    operator fun invoke(
        boxWithConstraints: BoxWithConstraintsScope,
    ) {
        val screenWidth = boxWithConstraints.maxWidth
        val bodyAnchor = boxWithConstraints.maxHeight
        // Height buckets: below 640dp is compact and below 560dp is tiny, so tiny always implies
        // compact; a 600dp max height, for example, is compact but not tiny.
        val compactHeight = bodyAnchor < 640.dp
        val tinyHeight = bodyAnchor < 560.dp
        // Dialog width is the available width less 32dp, held between 300dp and 400dp: 360dp gives
        // 328dp, 320dp gives 288dp raised to 300dp, and 480dp gives 448dp capped at 400dp.
        val cappedWidth = (screenWidth - 32.dp).coerceIn(300.dp, 400.dp)
        // True only for capped widths from 300dp up to but not including 340dp, which means
        // available widths under 372dp.
        val smallWidth = cappedWidth < 340.dp
        val dialogSidePadding = if (smallWidth) 22.dp else 28.dp
        // Each chain tests tinyHeight before compactHeight, since a tiny height is also compact
        // and has to get the smallest value.
        val dialogBottomPadding = if (tinyHeight) 12.dp else if (compactHeight) 20.dp else 24.dp
        val headerGap = if (tinyHeight) 6.dp else if (compactHeight) 10.dp else 12.dp
        // Height wins over width here: a tiny height gives 32dp boxes even on a narrow screen, and
        // 36dp applies only to narrow screens whose height is not tiny.
        val pinBoxSize = if (tinyHeight) 32.dp else if (smallWidth) 36.dp else 40.dp
        val buttonHeight = if (tinyHeight) 38.dp else if (compactHeight) 44.dp else 48.dp
        val actionButtonHeight = if (tinyHeight) 42.dp else 48.dp
        val keypadGap = 8.dp
        val iconSize = if (tinyHeight) 22.dp else if (compactHeight) 26.dp else 30.dp
        val pinRowPadding = if (tinyHeight) 2.dp else if (compactHeight) 6.dp else 8.dp
        val errorMinHeight = if (tinyHeight) 14.dp else if (compactHeight) 16.dp else 18.dp

        // clip comes before background so the dark fill follows the rounded corners, and padding
        // comes after it so the insets fall inside the filled area.
        Column(
            modifier = Modifier
                .width(cappedWidth)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF141414))
                .padding(horizontal = dialogSidePadding, vertical = dialogBottomPadding),
            verticalArrangement = Arrangement.spacedBy(headerGap),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = pinEntryIcon,
                contentDescription = "Entrada de PIN",
                modifier = Modifier.size(iconSize),
                tint = Color.White
            )

            // Outside the PIN flow the title is always firstError, whatever errorState holds;
            // inside it, false selects initialPin and true selects confirmPin.
            Text(
                text = when {
                    isPinFlow && !errorState.value -> initialPin
                    isPinFlow && errorState.value -> confirmPin
                    else -> firstError
                },
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            // Subtitle follows the same three cases as the title, giving confirmError, normalError
            // or fallbackSubtitle.
            Text(
                text = when {
                    isPinFlow && !errorState.value -> confirmError
                    isPinFlow && errorState.value -> normalError
                    else -> fallbackSubtitle
                },
                color = Color(0xFFB0B0B0),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )

            // While confirming in the PIN flow the confirmation entry is shown, otherwise the first entry.
            val displayPin = if (isPinFlow && errorState.value) titleState.value else pinState.value

            // Accessibility services get only the number of entered digits, such as "3", never the
            // digits themselves.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .semantics { stateDescription = displayPin.length.toString() }
                    .padding(vertical = pinRowPadding),
                horizontalArrangement = Arrangement.spacedBy(keypadGap),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Five slots are always drawn, and a slot is filled when its index is below the
                // entry length, so 3 digits fill slots 0 to 2; characters past the fifth have no
                // slot.
                repeat(5) { index ->
                    Box(
                        modifier = Modifier
                            .size(pinBoxSize)
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color(0xFF2A2A2A))
                            .border(
                                2.dp,
                                if (index < displayPin.length) Color(0xFF4CAF50) else Color(0xFF444444),
                                RoundedCornerShape(8.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        if (index < displayPin.length) {
                            Text(
                                text = "\u2022",
                                color = Color(0xFF4CAF50),
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }

            Column(verticalArrangement = Arrangement.spacedBy(keypadGap)) {
                repeat(3) { rowIndex ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(keypadGap)
                    ) {
                        // digit is rowIndex * 3 + columnIndex + 1, giving 1 to 9 in keypad order;
                        // row 1, column 2 yields 6.
                        repeat(3) { columnIndex ->
                            val digit = rowIndex * 3 + columnIndex + 1
                            PinPromptButton(
                                text = "$digit",
                                modifier = Modifier
                                    .weight(1f)
                                    .height(buttonHeight),
                                onClick = remember(isPinFlow, digit) {
                                    // The action is rebuilt only when isPinFlow or digit changes;
                                    // the state holders it keeps are the ones from the composition
                                    // that first created it.
                                    AppendDigitAction(
                                        digit,
                                        errorState,
                                        titleState,
                                        pinState,
                                        errorPinState,
                                        isPinFlow
                                    )
                                }
                            )
                        }
                    }
                }

                // Last row: 0, clear and backspace
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(keypadGap)
                ) {
                    PinPromptButton(
                        text = "0",
                        modifier = Modifier
                            .weight(1f)
                            .height(buttonHeight),
                        onClick = remember(isPinFlow) {
                            // The 0 key goes through PinEditAction with code 0 rather than
                            // AppendDigitAction; codes 1 and 2 below belong to the clear and
                            // backspace keys.
                            PinEditAction(0, errorState, titleState, pinState, errorPinState, isPinFlow)
                        }
                    )
                    PinPromptButton(
                        text = "Limpar",
                        modifier = Modifier
                            .weight(1f)
                            .height(buttonHeight),
                        onClick = remember(isPinFlow) {
                            PinEditAction(1, errorState, titleState, pinState, errorPinState, isPinFlow)
                        }
                    )
                    PinPromptButton(
                        text = "\u2190",
                        modifier = Modifier
                            .weight(1f)
                            .height(buttonHeight),
                        onClick = remember(isPinFlow) {
                            PinEditAction(2, errorState, titleState, pinState, errorPinState, isPinFlow)
                        }
                    )
                }
            }

            // Reserves room for the error message so the layout does not jump
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = errorMinHeight),
                contentAlignment = Alignment.Center
            ) {
                // The message is composed only when errorPinState is non-empty, while the
                // enclosing Box keeps its minimum height either way.
                if (errorPinState.value.isNotEmpty()) {
                    Text(
                        text = errorPinState.value,
                        color = Color(0xFFFF6B6B),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Cancel hands straight to onCancel and does not itself change any entry state.
                PinDialogButton(
                    text = "Cancelar",
                    modifier = Modifier
                        .weight(1f)
                        .height(actionButtonHeight),
                    color = Color(0xFF2A2A2A),
                    onClick = onCancel
                )
                PinDialogButton(
                    text = "OK",
                    modifier = Modifier
                        .weight(1f)
                        .height(actionButtonHeight),
                    color = Color(0xFF4CAF50),
                    onClick = remember(isPinFlow, resultText, resultData, onComplete) {
                        // Rebuilt whenever isPinFlow, resultText, resultData or onComplete
                        // changes, so a caller passing a new onComplete lambda on each
                        // recomposition gets a new action each time.
                        PinSetupDialogAction(
                            isPinFlow,
                            resultText,
                            resultData,
                            onComplete,
                            errorState,
                            titleState,
                            pinState,
                            errorPinState
                        )
                    }
                )
            }
        }
    }
}
