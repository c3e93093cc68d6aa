/*
 * Immutable playback settings that group the buffer, live, ABR and recovery policies with an
 * optional bitrate estimate and a decoder type; its hash and text form also fold in a fixed queue
 * mode and a constant false prewarming flag.
 */
package app.livetv

internal data class PlaybackPolicy(
    val policyName: String,
    val policyRevision: String,
    val enabled: Boolean,
    val buffer: LiveTvBufferPolicy,
    val live: StableV2LivePolicy?,
    val abr: StableAbrPolicy?,
    val recovery: BackoffPolicy,
    val estimatedBitrate: Int? = null,
    val decoderCapability: DecoderType = DecoderType.HARDWARE,
) {
    val decoderQueueMode: String = "sync"

    /**
     * Chains fields by 31 in declaration order, using 0 for each null; the constant terms are
     * identical for every instance, so hashing stays consistent with the generated equals.
     */
    override fun hashCode(): Int {
        var result = policyName.hashCode()
        result = 31 * result + policyRevision.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + buffer.hashCode()
        result = 31 * result + (live?.hashCode() ?: 0)
        result = 31 * result + (abr?.hashCode() ?: 0)
        result = 31 * result + recovery.hashCode()
        result = 31 * result + decoderQueueMode.hashCode()
        // Prewarming is always disabled.
        result = 31 * result + false.hashCode()
        result = 31 * result + (estimatedBitrate?.hashCode() ?: 0)
        result = 31 * result + decoderCapability.hashCode()
        return result
    }

    override fun toString(): String =
        "StableV2PlaybackPolicy(policyName=$policyName, policyRevision=$policyRevision, enabled=$enabled, " +
            "buffer=$buffer, live=$live, abr=$abr, recovery=$recovery, decoderQueueMode=$decoderQueueMode, " +
            "prewarmingEnabled=false, estimatedBitrate=$estimatedBitrate, decoderCapability=$decoderCapability)"
}
