/*
 * Shelf item holding a key, label and count, printed as Quick.
 */
package app.playback3

data class QuickChip(
    val shelf: Int,
    val key: String,
    val label: String,
    val count: Int
) : ShelfItem {
    override fun toString(): String = "Quick(shelf=$shelf, key=$key, label=$label, count=$count)"
}
