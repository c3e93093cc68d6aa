/*
 * Data class carrying one category id string, compared by value.
 */
package app.livetv

data class ChangeCategory(
    val categoryId: String
)
