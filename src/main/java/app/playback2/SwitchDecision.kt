/*
 * Holds a switch decision as a PlaybackWaitState: a stall reason, a lower-quality preference, and
 * the evidence.
 */
package app.playback2

data class SwitchDecision(
    val reason: StallReason,
    val preferLowerQuality: Boolean,
    val evidence: VodStallEvidence,
) : PlaybackWaitState {
    override fun toString(): String =
        "Switch(reason=" + reason + ", preferLowerQuality=" + preferLowerQuality + ", evidence=" + evidence + ")"
}
