/*
 * Immutable menu state for one category; withFocusedIndex returns a copy with only the focused
 * position changed and every other field left as it was.
 */
package app.livetv

data class CategoryMenuState(
    val id: String,
    val playlistId: String?,
    val groupName: String,
    val canFavorite: Boolean,
    val isFavorite: Boolean,
    val canHide: Boolean,
    val canUnhide: Boolean,
    val hiddenChannels: Int,
    val focusedIndex: Int = 0,
    val isCategoryGroup: Boolean = false
) {
    fun withFocusedIndex(focusedIndex: Int): CategoryMenuState = copy(focusedIndex = focusedIndex)
}
