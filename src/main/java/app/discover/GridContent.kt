/*
 * Emits the grid's content into a scope: one entry per item, then a trailing entry that is either
 * the loading indicator or the footer.
 */
package app.discover

import com.zenvaria.tv.ui.screens.collections.CollectionsItemKeyMapper
import app.details.DetailsComposables
import app.envelope.MapperFunction

/**
 * Invoked as a function of the scope, so each call emits everything again from the constructor
 * values.
 */
internal class GridContent(
    private val items: List<MediaItem>,
    private val loading: Boolean,
    private val footer: ((Any?, Any?) -> Any?)?,
    private val spacing: Float,
    private val enabled: Boolean,
    private val focusedIndex: q0.y0_2,
    private val onOpen: (MediaItem) -> Unit,
    private val interactive: Boolean,
    private val columns: Int,
    private val focusRequester: g1.m_2,
    private val loadingColor: Long,
) : (b0.m_2) -> Unit {

    override fun invoke(scope: b0.m_2) {
        scope.g.d(
            items.size,
            b0.j(
                CollectionsItemKeyMapper(3, items),
                b0.k_2.r,
                b0.v_2.s,
                y0.d_2(
                    CollectionItemContent(items, spacing, enabled, focusedIndex, onOpen, interactive, columns, focusRequester),
                    true,
                    802859835
                )
            )
        )
        // Loading takes precedence: while loading, the footer is not emitted even if one is set.
        if (loading) {
            a0.z_2.e(scope, "grid_loading", MapperFunction(8), y0.d_2(SaveLabelLambda(loadingColor, 0), true, 185755399))
        } else {
            // There is no trailing entry when not loading and the footer is null.
            footer?.let { a0.z_2.e(scope, "grid_footer", MapperFunction(9), y0.d_2(DetailsComposables(4, it), true, 1033229566)) }
        }
    }
}
