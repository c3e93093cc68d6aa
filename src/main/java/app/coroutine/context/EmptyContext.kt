/*
 * Is the empty context at the end of a chain: lookups find nothing, removing and folding change
 * nothing, and adding returns the other context.
 */
package app.coroutine.context

import java.io.Serializable

class EmptyContext: CoroutineContext, Serializable {

    companion object {
        val EMPTY = EmptyContext()
    }

    /**
     * Deserialization gives back the shared EMPTY instance, so the checks against
     * EmptyContext.EMPTY by reference still hold.
     */
    private fun readResolve(): Any = EMPTY

    override fun get(key: Key2): Element? {
        return null
    }

    override fun minusKey(key: Key2): CoroutineContext {
        return this
    }

    override fun fold(initial: Any?, operation: Function2<Any?, Element, Any?>): Any? {
        return initial
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return context
    }

    override fun toString(): String {
        return "EmptyCoroutineContext"
    }
}
