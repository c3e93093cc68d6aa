/*
 * Lazy-list item that renders section content from two captured flags; the item scope is not used.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class LiveTvSectionItem(
    private val isLive: Boolean,
    private val isFocused: Boolean,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SectionItemContent(isLive, isFocused)
    }
}
