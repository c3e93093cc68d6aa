/*
 * Value key whose equality and hashing cover both category id and source offset.
 */
package app.home

data class CatalogFilteredContinuationKey(
    val categoryId: String,
    val sourceOffset: Int
)
