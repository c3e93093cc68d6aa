/*
 * Immutable holder of a revision string plus six name-keyed maps, sets and lists. Equality and
 * hashing cover all seven fields. EMPTY is one shared instance built from every default.
 */
package app.epg

class ChannelMarks(
    val revision: String = "",
    val titles: Map<String, String> = emptyMap(),
    val hiddenGroups: Set<String> = emptySet(),
    val hiddenChannels: Map<String, String> = emptyMap(),
    val origins: Map<String, String> = emptyMap(),
    val originKeys: Map<String, String> = emptyMap(),
    val groups: List<Group2> = emptyList(),
) {
    /**
     * Revision is not checked here, so marks that carry only a non-empty revision still report
     * empty, although they are not equal to EMPTY.
     */
    val isEmpty: Boolean
        get() = titles.isEmpty() && hiddenGroups.isEmpty() && hiddenChannels.isEmpty() && origins.isEmpty() && originKeys.isEmpty() && groups.isEmpty()

    /**
     * Returns null when groupName has no entry in titles.
     */
    fun titleOf(groupName: String): String? {
        return (titles[groupName])
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ChannelMarks && revision == other.revision && titles == other.titles && hiddenGroups == other.hiddenGroups && hiddenChannels == other.hiddenChannels && origins == other.origins && originKeys == other.originKeys && groups == other.groups
    }

    override fun hashCode(): Int {
        // Folds the fields in constructor order with multiplier 31, using the same fields that
        // equals compares, so equal marks hash alike.
        return 31 * (31 * (31 * (31 * (31 * (31 * revision.hashCode() + titles.hashCode()) + hiddenGroups.hashCode()) + hiddenChannels.hashCode()) + origins.hashCode()) + originKeys.hashCode()) + groups.hashCode()
    }

    override fun toString(): String {
        return "Marks(revision=" + revision + ", titles=" + titles + ", hiddenGroups=" + hiddenGroups + ", hiddenChannels=" + hiddenChannels + ", origins=" + origins + ", originKeys=" + originKeys + ", groups=" + groups + ")"
    }

    companion object {
        val EMPTY = ChannelMarks()
    }
}
