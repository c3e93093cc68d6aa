/*
 * A value key that pairs a category id with a source offset and compares by both.
 */
package app.home

data class PaginationRetryKey(
    val categoryId: String,
    val sourceOffset: Int
) {
    override fun toString(): String =
        "CatalogPaginationAvailabilityRetryKey(categoryId=$categoryId, sourceOffset=$sourceOffset)"
}
