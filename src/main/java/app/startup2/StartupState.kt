/*
 * Immutable snapshot of the startup screen, which StartupViewModel replaces through copy() on
 * every progress step, on completion and on error.
 */
package app.startup2

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem

/**
 * loadingMessage has no default, so every construction must pass one.
 */
data class StartupState(
    val isLoading: Boolean = false,
    val isReady: Boolean = false,
    val loadingProgress: Float = 0f,
    val loadingMessage: String,
    val loadingMessageRoutine: Boolean = false,
    val categories: List<Category> = emptyList(),
    val heroItem: MediaItem? = null,
    val heroLogoUrl: String? = null,
    val logoCache: Map<String, String> = emptyMap(),
    val isAuthenticated: Boolean = false,
    val error: String? = null
)
