/*
 * Provides a no-argument callback with two modes chosen by caseId. Case 0 runs an optional action
 * and returns whether one ran. Any other case returns block's number clamped to 0..1 and throws if
 * block is null.
 */
package app.tv.data

import kotlin.jvm.internal.Lambda

class StateSupplierLambda(
    @JvmField val caseId: Int,
    @JvmField val block: (() -> Any?)?
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                // Reports whether there was an action to run.
                val block = this.block
                if (block != null) {
                    block()
                    true
                } else {
                    false
                }
            }
            else -> (block!!() as Number).toFloat().coerceIn(0f, 1f)
        }
    }
}
