/*
 * Renders one lazy-list item by forwarding the stored sources, selected index, theme, sizing and
 * selection callback to one of three section composables, chosen by kind. Its only state is the
 * constructor values.
 */
package app.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.sync3.StreamSource
import app.ui.details.ReviewsSection
import app.ui.details.showCastSection
import app.ui.details.showProductionDetails

/**
 * kind 0 picks the cast section, 1 the reviews section, and any other value the production
 * details; each receives the same six arguments.
 */
class StreamItemContent(
    private val sources: List<StreamSource>,
    private val selectedIndex: Int,
    private val theme: ContentType,
    private val itemWidth: Float,
    private val itemSpacing: Float,
    private val onSelect: (Int) -> Unit,
    private val kind: Int,
) {
    /**
     * As an operator, an instance can be called like a function from a lazy list's item content.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        when (this.kind) {
            0 -> showCastSection(
                sources = this.sources,
                selectedIndex = this.selectedIndex,
                theme = this.theme,
                itemWidth = this.itemWidth,
                itemSpacing = this.itemSpacing,
                onSelect = this.onSelect,
            )
            1 -> ReviewsSection(
                sources = this.sources,
                selectedIndex = this.selectedIndex,
                theme = this.theme,
                itemWidth = this.itemWidth,
                itemSpacing = this.itemSpacing,
                onSelect = this.onSelect,
            )
            else -> showProductionDetails(
                sources = this.sources,
                selectedIndex = this.selectedIndex,
                theme = this.theme,
                itemWidth = this.itemWidth,
                itemSpacing = this.itemSpacing,
                onSelect = this.onSelect,
            )
        }
    }
}
