/*
 * Describes one quick-zap menu row: a typed entry with a count, optional provider, category and
 * playlist links, and flags. rowText defaults to the label.
 */
package app.livetv

data class QuickZapMenuItem(
    val id: String,
    val label: String,
    val count: Int,
    val type: CategoryType,
    val providerId: String? = null,
    val categoryId: String? = null,
    val playlistId: String? = null,
    val playlistGroupName: String? = null,
    val isLocked: Boolean = false,
    val isFavorite: Boolean = false,
    val isFolder: Boolean = false,
    val isFolderBack: Boolean = false,
    val rowText: String = label
)
