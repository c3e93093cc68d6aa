/*
 * Defines a total order on source keys, so a list of candidates can be sorted or its minimum
 * taken.
 */
package app.playback2

// Ordering key for candidate sources; fields compare in declaration order.
data class SourcePreferenceKey(
    val identity: Int,
    val level: Int,
    val cam: Int,
    val qualityRank: Int,
    val health: Int,
    val evidence: Int,
    val trust: Int,
    val deadHere: Int,
) : Comparable<SourcePreferenceKey> {
    /**
     * Smaller values sort first: keys with identity 1 and identity 2 order by identity alone,
     * whatever the later fields hold.
     */
    override fun compareTo(other: SourcePreferenceKey): Int = compareValuesBy(
        this, other,
        { it.identity },
        { it.level },
        { it.cam },
        { it.qualityRank },
        { it.health },
        { it.evidence },
        { it.trust },
        { it.deadHere },
    )
}
