/*
 * Stores a context as a chain of nodes, each holding one element and the context to its left, with
 * the left end being a single element. Lookups walk the chain, removal rebuilds only the nodes in
 * front of the removed element, and fold visits elements from the left end to this node. Adding a
 * context folds its elements in through ContextFolder kind 1, which replaces elements with the
 * same key.
 */
package app.coroutine.context

import java.io.Serializable

class CombinedContext(
    val element: Element,
    val left: CoroutineContext,
) : CoroutineContext, Serializable {
    /**
     * Loops rather than recursing, so long chains do not deepen the call stack; the node nearest
     * the caller is checked first.
     */
    override fun get(key: Key2): Element? {
        var combined = this
        while (true) {
            val found = combined.element.get(key)
            if (found != null) {
                return found
            }
            val nextLeft = combined.left
            // Once left is not a combined node, it is the tail and answers the lookup itself.
            if (nextLeft !is CombinedContext) {
                return nextLeft.get(key)
            }
            combined = nextLeft
        }
    }

    override fun minusKey(key: Key2): CoroutineContext {
        val currentElement = element
        val found = currentElement.get(key)
        if (found != null) {
            return left
        }
        val newLeft = left.minusKey(key)
        // The same left instance back means the key was absent, so this node is reused without
        // allocating.
        return if (newLeft === left) {
            this
        } else if (newLeft === EmptyContext.EMPTY) {
            currentElement
        } else {
            CombinedContext(currentElement, newLeft)
        }
    }

    override fun fold(initial: Any?, operation: Function2<Any?, Element, Any?>): Any? {
        // For a node with left A and element B, this computes operation(operation(initial, A), B).
        return operation.invoke(left.fold(initial, operation), element)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (!(other is CombinedContext)) {
            return false
        }

        // Counts elements: a node plus a non-combined tail is 2, and each further combined node
        // adds 1.
        var size = 2
        var combined = other as CombinedContext

        while (true) {
            combined = combined.left as? CombinedContext ?: break
            size += 1
        }

        var fullySize = 2
        var innerLeft = this

        while (true) {
            innerLeft = innerLeft.left as? CombinedContext ?: break
            fullySize += 1
        }

        // With equal counts, every element of this being found in other means both chains hold the
        // same elements, whatever their order.
        if (fullySize != size) {
            return false
        } else {
            var node: CombinedContext? = this

            while (true) {
                val element = node!!.element
                if (other.get(element.getKey()) != element) {
                    break
                }

                val nextLeft = node.left
                if (nextLeft is CombinedContext) {
                    node = nextLeft
                } else {
                    // The tail is cast to Element, so the chain's left end is expected to be a
                    // single element.
                    val lastElement = nextLeft as Element
                    return other.get(lastElement.getKey()) == lastElement
                }
            }

            return false
        }
    }

    override fun hashCode(): Int {
        // Sums all element hashes, so the result does not depend on order, which matches equals.
        return this.left.hashCode() + this.element.hashCode()
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return if (context === EmptyContext.EMPTY) this
        else context.fold(this, ContextFolder(1)) as CoroutineContext
    }

    override fun toString(): String {
        // Kind 0 joins the elements left to right, giving for example "[A, B]".
        val folded = fold("", ContextFolder(0)) as String
        return StringBuilder()
            .append('[')
            .append(folded)
            .append(']')
            .toString()
    }
}
