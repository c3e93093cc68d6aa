/*
 * A single shared empty read-only map whose every query reports emptiness. Its key, entry and
 * value views are the matching shared empty set and list. It compares equal to any empty Map.
 */
package app.tv.lists

import java.io.Serializable

public object EmptyMap : Map<Any?, Nothing>, Serializable {
    
    public override val entries: Set<Map.Entry<Any?, Nothing>>
        get() = EmptySet

    public override val keys: Set<Any?>
        get() = EmptySet
    
    public override val values: Collection<Nothing>
        get() = EmptyList

    
    public override val size: Int
        get() = 0

    
    public override fun isEmpty(): Boolean = true
    
    public override fun containsKey(key: Any?): Boolean = false
    
    public override fun containsValue(value: Nothing): Boolean = false
    
    public override fun get(key: Any?): Nothing? = null
    
    /**
     * Equality ignores the other map's implementation and checks only emptiness, and hash 0 agrees
     * with the Map rule that the hash is the sum of the entry hashes.
     */
    public override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()
    
    public override fun hashCode(): Int = 0
    
    public override fun toString(): String = "{}"
}
