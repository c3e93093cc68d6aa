/*
 * Provides single-argument callbacks whose behavior is fixed by the constructor used, with
 * isVisible and focusState changing meaning accordingly. One fills a semantics configuration
 * around an optional click action, one names the content type of a MediaItem by index, and one
 * commits text into a text field state.
 */
package app.tv.data

import androidx.compose.ui.semantics.SemanticsConfiguration
import com.zenvaria.tv.data.model.MediaItem
import h0.a2_2
import kotlin.jvm.internal.Lambda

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
                // The click is routed through StateSupplierLambda case 0, which reports false when
                // focusState holds no action.
                d2.q_2.d(configuration, null, StateSupplierLambda(0, focusState as (() -> Any?)?))
                val action = SemanticsActionLambda(0, 6)
                configuration.b(d2.h.c, d2.a_2(null, action))
                if (!isVisible) {
                    configuration.b(d2.o_2.i, Unit)
                }
                Unit
            }
            1 -> {
                val index = (p1 as Number).toInt()
                val item = (focusState as List<*>)[index] as MediaItem
                // Placeholders win regardless of isVisible. Otherwise isVisible picks the football
                // card name, or else a name is built from the media type name and _mobile_card. An
                // index outside the list throws.
                if (item.isPlaceholder()) {
                    "placeholder_card"
                } else if (isVisible) {
                    "football_home_mobile_card"
                } else {
                    u4.c_2.s(item.mediaType().name, "_mobile_card")
                }
            }
            else -> {
                val text = p1 as f2.f_2
                // When isVisible is false the text is rejected, and nothing changes.
                if (!isVisible) {
                    false
                } else {
                    val state = focusState as a2_2
                    val inputSession = state.e
                    val textFieldState = state.t
                    // committed only marks whether an input session existed; null means it did
                    // not.
                    var committed: Unit? = Unit
                    if (inputSession != null) {
                        // With an input session, the two edit commands are applied to state.d, and
                        // the result goes to both the session and the field state.
                        val commands = listOf<l2.i_2>(l2.f_2(), l2.a_2(text, 1))
                        val value = state.d.f(commands)
                        inputSession.a(null, value)
                        textFieldState.b(value)
                    } else {
                        committed = null
                    }
                    // Without an input session, replace the text and put the cursor at its end.
                    if (committed == null) {
                        val newText = text.p
                        val length = newText.length
                        textFieldState.b(l2.u_2(newText, q8.f_2.d(length, length), 4))
                    }
                    true
                }
            }
        }
    }
}
