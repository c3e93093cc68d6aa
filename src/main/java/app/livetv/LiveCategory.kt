/*
 * Immutable value describing a live TV category: its label, count, icon token, nested children and
 * optional playlist, folder, favorite and hiding details.
 */
package app.livetv

/**
 * Represents a live TV category.
 */
data class LiveCategory(
    val id: String,
    val label: String,
    val count: Int,
    val iconToken: CategoryType,
    val flagEmoji: String? = null,
    val children: List<LiveCategory> = emptyList(),
    val playlistGroupName: String? = null,
    val playlistId: String? = null,
    val favorite: Boolean = false,
    val globalId: String? = null,
    val customLabel: Boolean = false,
    val hiddenByProvider: Boolean = false,
    val hiddenChannelCount: Int = 0,
    val folderName: String? = null,
    val folderId: String? = null
) {
    /**
     * Only folderName is checked, so a category with a folderId but a null folderName reports
     * false.
     */
    fun hasFolder(): Boolean = folderName != null
    /** Returns playlistGroupName, or folderName when it is null */
    fun getGroupName(): String? = playlistGroupName ?: folderName
}
