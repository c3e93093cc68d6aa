/*
 * Gives a shared singleton usable as a no-argument function with a nullable result.
 */
package app.compose.node

import kotlin.jvm.internal.Lambda

/** Lambda without captures that always returns null. */
object NullLambda : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = null
}
