package app.profile

import androidx.compose.runtime.MutableState

/**
 * The PIN dialog's OK action (PinEntryScreen's "OK" button). It is the first form of
 * [PinSubmitAction] (its mode 0: the same eight arguments in the same order), whose other form
 * launches the live TV group loader and cannot come in with it; the rules are PinSubmitAction's:
 * - the PIN being checked is the confirm entry during the confirm step, else the first entry;
 * - with [exactLength] set it must have exactly that many digits, else 4 or 5 digits; otherwise
 *   [lengthError] is shown;
 * - with [requireConfirm] the first valid OK moves to the confirm step; the second compares both
 *   entries: a mismatch shows "Os PINs não coincidem", clears the confirm entry and goes back to
 *   the first step; a match hands the PIN to [onComplete];
 * - without it the PIN goes to [onComplete] at once.
 */
class PinSetupDialogAction(
    private val requireConfirm: Boolean,
    private val exactLength: Int?,
    private val lengthError: String?,
    private val onComplete: (String) -> Unit,
    private val confirmStep: MutableState<Boolean>,
    private val confirmPin: MutableState<String>,
    private val firstPin: MutableState<String>,
    private val error: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        val pin = if (requireConfirm && confirmStep.value) confirmPin.value else firstPin.value
        val isComplete = if (exactLength != null) {
            pin.length == exactLength && pin.all { it.isDigit() }
        } else {
            pin.length in 4..5 && pin.all { it.isDigit() }
        }
        if (!isComplete) {
            error.value = lengthError.orEmpty()
            return
        }
        if (requireConfirm) {
            if (!confirmStep.value) {
                confirmStep.value = true
                return
            }
            if (firstPin.value != confirmPin.value) {
                error.value = "Os PINs não coincidem"
                confirmPin.value = ""
                confirmStep.value = false
                return
            }
            onComplete(firstPin.value)
        } else {
            onComplete(pin)
        }
    }
}
