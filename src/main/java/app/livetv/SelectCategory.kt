/*
 * Data class wrapping a single category id string, with value equality.
 */
package app.livetv

data class SelectCategory(
    val categoryId: String
)
