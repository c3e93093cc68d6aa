/*
 * A Resolver that always returns the Size given at construction. Two sources are equal when their
 * sizes are equal.
 */
package app.size

import app.di.ComponentCallContinuation

class FixedSizeSource(
    val size: Size
) : Resolver {
    override fun resolve(continuation: ComponentCallContinuation): Any = size

    override fun equals(other: Any?): Boolean {
        return this === other || (other is FixedSizeSource && size == other.size)
    }

    override fun hashCode(): Int = size.hashCode()
}
