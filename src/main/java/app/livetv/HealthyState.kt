/*
 * Marks a channel fetch as healthy, tied to a physical id and a generation.
 */
package app.livetv

internal data class HealthyState(
    val physicalId: String,
    val generation: Long,
) : ChannelFetch {
    override fun toString(): String = "Healthy(physicalId=$physicalId, generation=$generation)"
}
