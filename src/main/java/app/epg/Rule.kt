/*
 * Maps each ContentEntry to a HideMode, and resolutionOf treats missing entries as SHOW. allShown
 * and hiddenSummary walk ContentEntry.entries in declaration order through resolutionOf. merge
 * combines two rules entry by entry, keeping the greater mode by enum order.
 */
package app.epg

import app.livetv.SwitchLambda

class Rule(val levels: Map<ContentEntry, HideMode>) {

    /**
     * Stays true only if every entry resolves to SHOW, so an empty levels map counts as all shown.
     */
    fun allShown(): Boolean {
        val entries = ContentEntry.entries
        val all = true
        var all2 = all
        for (e in entries) {
            all2 = all2 && resolutionOf(e) == HideMode.SHOW
        }
        return all2
    }

    /**
     * Entries not resolving to SHOW are joined with ';' in declaration order, each rendered by
     * SwitchLambda(9, this). The result is an empty string when all entries are shown.
     */
    fun hiddenSummary(): String {
        val entries = ContentEntry.entries
        val destination = ArrayList<ContentEntry>()
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            if (resolutionOf(element) != HideMode.SHOW) {
                destination.add(element)
            }
        }
        return destination.joinToString(separator = ";", transform = SwitchLambda(9, this))
    }

    fun resolutionOf(resolution: ContentEntry): HideMode {
        return (levels[resolution] ?: HideMode.SHOW)
    }

    fun merge(other: Rule): Rule {
        val entries = ContentEntry.entries
        val collectionSizeOrDefault = entries.size
        // Room for every entry at the default load factor
        val mapCapacity = if (collectionSizeOrDefault < 3) collectionSizeOrDefault + 1 else (collectionSizeOrDefault / 0.75f + 1.0f).toInt()
        // For example, 10 entries give 10 / 0.75 + 1 = 14, which is raised to the minimum of 16.
        val capacity = if (mapCapacity < 16) 16 else mapCapacity
        val destination: MutableMap<ContentEntry, HideMode> = LinkedHashMap(capacity)
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            val hideMode = resolutionOf(element)
            val otherResolution = other.resolutionOf(element)
            // Enum compareTo uses ordinal, so the later-declared HideMode wins, and a tie keeps
            // this rule's value. The merged map lists every entry explicitly, including SHOW.
            val resolved = if (hideMode.compareTo(otherResolution) >= 0) hideMode else otherResolution
            destination.put(element, resolved)
        }
        return Rule(destination)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is Rule && levels == other.levels
    }

    override fun hashCode(): Int {
        return levels.hashCode()
    }

    override fun toString(): String {
        return "Rule(levels=$levels)"
    }

    companion object {
        const val MIN_LEVEL = 0
        init {
            Rule(emptyMap())
        }
    }
}
