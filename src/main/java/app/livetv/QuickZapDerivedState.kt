/*
 * Holds two flags and a set of catch-up channel ids, and gives them equality, hashing and text
 * over all three fields, the way a data class would. Two instances with equal flags and equal set
 * contents compare equal and hash alike.
 */
package app.livetv

internal class QuickZapDerivedState(val isPreparing: Boolean, val isChannelListLoading: Boolean, val catchupChannelIds: Set<*>) {
    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        if (other !is QuickZapDerivedState) return false
        val that: QuickZapDerivedState = other
        val preparing: Boolean = that.isPreparing
        if (isPreparing != preparing) return false
        if (isChannelListLoading != that.isChannelListLoading) return false
        // Set equality compares contents, so two different set objects with the same ids still
        // match.
        if (catchupChannelIds != that.catchupChannelIds) return false
        return true
    }

    override fun hashCode(): Int {
        // 1231 and 1237 are what Java's Boolean.hashCode returns for true and false; each later
        // field is folded in after multiplying by 31.
        var result: Int = if (isPreparing == true) 1231 else 1237
        result = result * 31 + if (isChannelListLoading == true) 1231 else 1237
        result = result * 31 + catchupChannelIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuickZapDerivedState(isPreparing=" + isPreparing + ", isChannelListLoading=" + isChannelListLoading + ", catchupChannelIds=" + catchupChannelIds + ")"
    }
}
