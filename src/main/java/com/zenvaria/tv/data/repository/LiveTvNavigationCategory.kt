/*
 * Describes one live TV navigation category of a playlist, with its raw and displayed counts and
 * its hidden and member-category details. Profile and source default to shared device values.
 * withRadioTitle returns a copy that differs only in its title.
 */
package com.zenvaria.tv.data.repository

data class LiveTvNavigationCategory(
    val profileId: String = "__shared__",
    val sourceKey: String = "device",
    val playlistId: String,
    val mode: StorageMode,
    val categoryId: String,
    val categoryType: String,
    val title: String,
    val groupTitle: String?,
    val order: Int,
    val rawCount: Int,
    val displayCount: Int,
    val isAdult: Boolean,
    val iconKey: String?,
    val isRuntime: Boolean = false,
    val generationId: String,
    val customTitle: Boolean,
    val hiddenByProvider: Boolean = false,
    val hiddenChannelCount: Int = 0,
    val memberCategoryIds: List<String> = emptyList()
) {
    fun withRadioTitle(): LiveTvNavigationCategory = copy(
        title = "📻 Rádios"
    )
}
