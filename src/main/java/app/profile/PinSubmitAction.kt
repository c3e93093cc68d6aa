/*
 * Runs one of two submit actions behind a () -> Unit, picked by the constructor. Mode 0 checks a
 * PIN held in Compose states, optionally goes through a second confirmation entry, and passes the
 * accepted PIN to the submit callback. Its failures write a message into the error state instead.
 * Mode 1 builds a LiveGroupLoader from stored values, launches it in the stored coroutine scope,
 * and then calls f4.E with the stored b1_2 state. Fields keep mode-0 names in both modes and are
 * cast back in each branch.
 */
package app.profile

import android.content.Context
import androidx.compose.runtime.MutableState
import app.sync.ChannelPageHolder
import app.livetv.LiveGroupLoader
import io.sentry.f4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import q0.b1_2

class PinSubmitAction : () -> Unit {
    private val mode: Int
    private val errorMessage: String

    private val requireConfirm: Boolean
    private val scopeOrLength: Any?
    private val host: Any
    private val touchedState: Any
    private val confirmText: Any
    private val pinText: Any
    private val errorText: Any

    constructor(
        requireConfirm: Boolean,
        scopeOrLength: Int?,
        errorMessage: String,
        onSubmit: (String) -> Unit,
        touchedState: MutableState<Boolean>,
        confirmText: MutableState<String>,
        pinText: MutableState<String>,
        errorText: MutableState<String?>,
    ) {
        this.mode = 0
        this.requireConfirm = requireConfirm
        this.scopeOrLength = scopeOrLength
        this.errorMessage = errorMessage
        this.host = onSubmit
        this.touchedState = touchedState
        this.confirmText = confirmText
        this.pinText = pinText
        this.errorText = errorText
    }

    constructor(
        scope: CoroutineScope,
        context: Context,
        name: String,
        text: String,
        extraText: String,
        kidsOnly: Boolean,
        sync: ChannelPageHolder,
        state: b1_2,
    ) {
        this.mode = 1
        this.scopeOrLength = scope
        this.host = context
        this.errorMessage = name
        this.touchedState = text
        this.confirmText = extraText
        this.requireConfirm = kidsOnly
        this.pinText = sync
        this.errorText = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> {
                val confirmStepSt = touchedState as MutableState<Boolean>
                val confirmPinSt = confirmText as MutableState<String>
                val currentPinSt = pinText as MutableState<String>
                val errorSt = errorText as MutableState<String?>
                // When confirmation is required and the confirm step is active, the confirm entry
                // is checked; otherwise the first entry is.
                val pin = if (requireConfirm && confirmStepSt.value)
                    confirmPinSt.value else currentPinSt.value
                // With a fixed length the PIN must have exactly that many digits; otherwise 4 or 5 digits are accepted.
                val exactLen = scopeOrLength as? Int
                // Example: with a length of 6, "12345" fails. With no length, "12345" passes and
                // "123456" fails. Any non-digit character fails either way.
                val isComplete = if (exactLen != null) pin.length == exactLen &&
                                      pin.all { it.isDigit() }
                                 else pin.length in 4..5 &&
                                      pin.all { it.isDigit() }
                if (!isComplete) {
                    // The error is set but the entries are left unchanged, so the user can correct
                    // the input in place.
                    errorSt.value = errorMessage
                    return
                }
                if (requireConfirm) {
                    if (!confirmStepSt.value) {
                        // Step 1: advance to the confirmation step.
                        confirmStepSt.value = true
                        return
                    }
                    // Step 2: validate match.
                    if (currentPinSt.value != confirmPinSt.value) {
                        // On a mismatch the confirm entry is cleared and the flow returns to the
                        // first step, keeping the first PIN as entered.
                        errorSt.value = "Os PINs não coincidem"
                        confirmPinSt.value = ""
                        confirmStepSt.value = false
                        return
                    }
                    (host as (String) -> Unit)(currentPinSt.value)
                } else {
                    (host as (String) -> Unit)(pin)
                }
            }
            else -> {
                val groups = host as Context
                val roomHelper = touchedState as String
                val trakt = pinText as ChannelPageHolder
                val bridge = confirmText as String
                // The stored name, text, extraText, kidsOnly flag and holder are read back from
                // their reused fields and passed in this order.
                val block = LiveGroupLoader(groups, errorMessage, roomHelper, bridge, requireConfirm, trakt)
                (scopeOrLength as CoroutineScope).launch(block = block)
                // Runs right after launch without waiting for the loader to finish.
                f4.E(errorText as b1_2, 1)
            }
        }
    }
}
