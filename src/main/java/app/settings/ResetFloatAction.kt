package app.settings

import kotlin.jvm.internal.Ref

// Resets the float ref to zero; both kinds do the same.
class ResetFloatAction(
    private val ref: Ref.FloatRef,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        // Every kind other than 0 takes the else branch, so any value resets.
        when (this.kind) {
            0 -> ref.element = 0.0f
            else -> ref.element = 0.0f
        }
    }
}
