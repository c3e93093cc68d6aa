package app.discover

import com.zenvaria.tv.ui.screens.collections.CollectionsItemKeyMapper
import app.details.DetailsComposables
import app.envelope.MapperFunction

internal class GridContent(
    private val items: List<MediaItem>,
    private val loading: Boolean,
    private val footer: ((Any?, Any?) -> Any?)?,
    private val spacing: Float,
    private val enabled: Boolean,
    private val focusedIndex: androidx.compose.runtime.MutableIntState,
    private val onOpen: (MediaItem) -> Unit,
    private val interactive: Boolean,
    private val columns: Int,
    private val focusRequester: androidx.compose.ui.focus.FocusRequester,
    private val loadingColor: Long,
) : (b0.m_2) -> Unit {

    /**
     * Adds one cell per item, then at most one trailing slot.
     */
    override fun invoke(scope: b0.m_2) {
        scope.g.d(
            items.size,
            b0.j(
                CollectionsItemKeyMapper(3, items),
                b0.k_2.r,
                b0.v_2.s,
                androidx.compose.runtime.internal.composableLambdaInstance(
                    802859835,
                    true,
                    CollectionItemContent(items, spacing, enabled, focusedIndex, onOpen, interactive, columns, focusRequester)
                )
            )
        )
        // The loading slot takes precedence. The footer appears only when not loading, and is
        // skipped when null.
        if (loading) {
            a0.z_2.e(scope, "grid_loading", MapperFunction(8), androidx.compose.runtime.internal.composableLambdaInstance(185755399, true, SaveLabelLambda(loadingColor, 0)))
        } else {
            footer?.let { a0.z_2.e(scope, "grid_footer", MapperFunction(9), androidx.compose.runtime.internal.composableLambdaInstance(1033229566, true, DetailsComposables(4, it))) }
        }
    }
}
