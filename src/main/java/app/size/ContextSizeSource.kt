/*
 * Resolves a square Size whose sides both equal the display's longer edge in pixels, so 1080×1920
 * gives 1920×1920. Equality and hashing follow the Context, so sources built on the same Context
 * compare equal.
 */
package app.size

import android.content.Context
import app.di.ComponentCallContinuation

class ContextSizeSource(
    val context: Context
) : Resolver {
    override fun resolve(continuation: ComponentCallContinuation): Any {
        val requestedDecodeHeight = DimensionPixels(
            context.resources.displayMetrics.run { maxOf(widthPixels, heightPixels) }
        )
        return Size(requestedDecodeHeight, requestedDecodeHeight)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ContextSizeSource && context == other.context)
    }

    override fun hashCode(): Int = context.hashCode()
}
