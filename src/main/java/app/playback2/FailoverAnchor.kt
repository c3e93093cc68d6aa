/*
 * Holds the value used to compare sources during failover, with equality and hashing over all
 * three fields.
 */
package app.playback2

/**
 * Quality score, audio languages and level of a source used for failover.
 */
class FailoverAnchor(val qualityScore: Int, val level: Int, val audioLanguages: Set<String>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FailoverAnchor) {
            return false
        }
        if (qualityScore != other.qualityScore) {
            return false
        }
        if (audioLanguages != other.audioLanguages) {
            return false
        }
        return level == other.level
    }

    /**
     * Hashes exactly the fields equals compares, so equal anchors hash equally; for example, score
     * 2 and level 1 give (62 + languagesHash) * 31 + 1.
     */
    override fun hashCode(): Int = (qualityScore * 31 + audioLanguages.hashCode()) * 31 + level

    override fun toString(): String =
        "FailoverAnchor(qualityScore=$qualityScore, audioLanguages=$audioLanguages, level=$level)"
}
