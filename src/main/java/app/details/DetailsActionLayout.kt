/*
 * Holds the positions of optional actions in a details action row plus the highest index, with
 * value equality over all four fields.
 */
package app.details

class DetailsActionLayout(val collectionIndex: Int?, val fullOverviewIndex: Int?, val contentAdvisoryIndex: Int?, val maxIndex: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is app.details.DetailsActionLayout) return false
        val detailsActionLayout = other as app.details.DetailsActionLayout
        if (collectionIndex != detailsActionLayout.collectionIndex) return false
        if (fullOverviewIndex != detailsActionLayout.fullOverviewIndex) return false
        if (contentAdvisoryIndex != detailsActionLayout.contentAdvisoryIndex) return false
        return maxIndex == detailsActionLayout.maxIndex
    }

    /**
     * Null indices hash as 0 and the fields are folded with a 31 multiplier, so two layouts that
     * are equal always give the same hash.
     */
    override fun hashCode(): Int {
        var result = collectionIndex?.hashCode() ?: 0
        result = 31 * result + (fullOverviewIndex?.hashCode() ?: 0)
        result = 31 * result + (contentAdvisoryIndex?.hashCode() ?: 0)
        result = 31 * result + maxIndex
        return result
    }

    override fun toString(): String {
        return "DetailsActionLayout(collectionIndex=$collectionIndex, fullOverviewIndex=$fullOverviewIndex, contentAdvisoryIndex=$contentAdvisoryIndex, maxIndex=$maxIndex)"
    }
}
