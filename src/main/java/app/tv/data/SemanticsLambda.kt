package app.tv.data

import androidx.compose.ui.semantics.SemanticsConfiguration
import com.zenvaria.tv.data.model.MediaItem
import h0.a2_2
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.semantics.onClick

/**
 * Each constructor fixes caseId: an action gives 0, a list gives 1 and a text state gives 2.
 */
class SemanticsLambda : Lambda<Any?>, (Any?) -> Any? {

    @JvmField
    val caseId: Int

    @JvmField
    val isVisible: Boolean

    @JvmField
    val focusState: Any?

    // The configuration argument is not used.
    constructor(isVisible: Boolean, state: a2_2, configuration: SemanticsConfiguration) : super(1) {
        this.caseId = 2
        this.isVisible = isVisible
        this.focusState = state
    }

    constructor(isVisible: Boolean, list: List<*>) : super(1) {
        this.caseId = 1
        this.focusState = list
        this.isVisible = isVisible
    }

    constructor(isVisible: Boolean, onClick: (() -> Any?)?) : super(1) {
        this.caseId = 0
        this.isVisible = isVisible
        this.focusState = onClick
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.onClick(null, StateSupplierLambda(0, focusState as (() -> Any?)?))
                val action = SemanticsActionLambda(0, 6)
                configuration.b(d2.h.c, androidx.compose.ui.semantics.AccessibilityAction(null, action))
                // The extra property is added only when isVisible is false.
                if (!isVisible) {
                    configuration.set(d2.o_2.i, Unit)
                }
                Unit
            }
            1 -> {
                val index = (p1 as Number).toInt()
                val item = (focusState as List<*>)[index] as MediaItem
                // Placeholders are checked first, so they get their own tag even when isVisible is
                // true.
                if (item.isPlaceholder()) {
                    "placeholder_card"
                } else if (isVisible) {
                    "football_home_mobile_card"
                } else {
                    item.mediaType().name + "_mobile_card"
                }
            }
            else -> {
                val text = p1 as androidx.compose.ui.text.AnnotatedString
                // When isVisible is false, the text is left untouched and false is returned.
                if (!isVisible) {
                    false
                } else {
                    val state = focusState as a2_2
                    val inputSession = state.e
                    val textFieldState = state.t
                    var committed: Unit? = Unit
                    if (inputSession != null) {
                        // With an input session, the commands are applied and the resulting value
                        // is pushed both to the session and to the field state.
                        val commands = listOf<androidx.compose.ui.text.input.EditCommand>(androidx.compose.ui.text.input.DeleteAllCommand(), androidx.compose.ui.text.input.CommitTextCommand(text, 1))
                        val value = state.d.f(commands)
                        inputSession.a(null, value)
                        textFieldState.b(value)
                    } else {
                        committed = null
                    }
                    // Without an input session, replace the text and put the cursor at its end.
                    if (committed == null) {
                        val newText = text.text
                        val length = newText.length
                        textFieldState.b(androidx.compose.ui.text.input.TextFieldValue(newText, androidx.compose.ui.text.TextRange(length, length), 4))
                    }
                    true
                }
            }
        }
    }
}
