/*
 * Holds a physical ID confirmed at a given generation as one PhysicalIdStatus case; equality and
 * hashing depend on both fields.
 */
package app.livetv

internal data class ConfirmedId(
    val generation: Long,
    val physicalId: String,
) : PhysicalIdStatus {
    override fun equals(other: Any?): Boolean {
        var i: Boolean
        i = true
        if (this === other) return i
        if (other is ConfirmedId) {
            if (physicalId != other.physicalId) return false
            if (generation != other.generation) return false
            return i
        }
        return false
    }

    override fun hashCode(): Int {
        // Folds the 64-bit generation into an Int by XORing its high and low halves, then adds
        // physicalId's hash times 31.
        return physicalId.hashCode() * 31 + (generation xor (generation ushr 32)).toInt()
    }

    override fun toString(): String {
        return "Confirmed(physicalId=${physicalId}, generation=${generation})"
    }
}
