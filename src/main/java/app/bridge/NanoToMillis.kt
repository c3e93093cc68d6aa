/*
 * NanoToMillis is a one-argument function whose behaviour is chosen by kind, which is set in the
 * constructor.
 */
package app.bridge

import io.sentry.f4
import kotlin.jvm.internal.Lambda
import pointer.PointerItem

class NanoToMillis : Lambda<Any?>, (Any?) -> Any? {
    val kind: Int

    /**
     * The arity constructor always selects kind 1, the nanosecond-to-millisecond conversion.
     */
    constructor(arity: Int) : super(arity) {
        kind = 1
    }

    constructor(kind: Int, owner: Any?) : super(1) {
        this.kind = kind
    }

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                f4.D(value)
                throw NullPointerException()
            }
            // Integer division truncates toward zero, so 2,500,000 nanoseconds becomes 2 and
            // -1,500,000 becomes -1.
            1 -> return (value as Number).toLong() / 1000000L
            else -> {
                // For kinds other than 0 and 1, any PointerItem gives true; a value of another
                // type throws ClassCastException.
                value as PointerItem
                return true
            }
        }
    }
}
