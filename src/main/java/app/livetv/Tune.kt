/*
 * Pairs a generation with an optional physical id; hashCode combines both, null id counting as
 * zero.
 */
package app.livetv

data class Tune(
    val generation: Long,
    val physicalId: String?
) : EmptyMarker {
    override fun hashCode(): Int = (physicalId?.hashCode() ?: 0) * 31 + generation.hashCode()

    override fun toString(): String = "Tune(physicalId=$physicalId, generation=$generation)"
}
