/*
 * Gives a shared singleton wherever a no-argument nullable-result function is expected.
 */
package app.ui2

import kotlin.jvm.internal.Lambda

/** Lambda without captures that always returns null. */
object NullLambda : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = null
}
