/*
 * Pairs an absolute index with an optional local index.
 */
package app.livetv

data class QuickZapWindowMove(
    val absoluteIndex: Int,
    val localIndex: Int?
)
