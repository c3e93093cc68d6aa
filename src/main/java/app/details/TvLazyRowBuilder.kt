/*
 * Adds one lazy item per list element to a TvLazyListScope. GridItemLambda supplies the keys and
 * ItemTypeLambda the content types, both built from the list itself. The two public constructors
 * differ only in argument order and choose mode 0 or mode 1. Each mode passes its own numeric
 * arguments to GridItemLambda, ContextFolder and ItemTypeLambda and calls the matching
 * CastReviewItem overload.
 */
package app.details

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.tv.foundation.lazy.list.TvLazyListScope
import app.coroutine.context.ContextFolder
import app.grid.GridItemLambda
import com.zenvaria.tv.ui.screens.collections.ItemTypeLambda

class TvLazyRowBuilder<T> private constructor(
    private val mode: Int,
    private val items: List<T>,
    private val contentType: ContentType,
    private val columns: Int,
    private val content: (T) -> Unit
) : (TvLazyListScope) -> Unit {
    /**
     * Mode 0 takes content before contentType.
     */
    constructor(items: List<T>, content: (T) -> Unit, contentType: ContentType, columns: Int) : this(
        0,
        items,
        contentType,
        columns,
        content
    )

    /**
     * Mode 1 places content last, so callers can pass it as a trailing lambda.
     */
    constructor(items: List<T>, contentType: ContentType, columns: Int, content: (T) -> Unit) : this(
        1,
        items,
        contentType,
        columns,
        content
    )

    override operator fun invoke(gridScope: TvLazyListScope) {
        when (mode) {
            // The item count is items.size, and both branches share the same
            // composableLambdaInstance key.
            0 -> gridScope.items(
                items.size,
                key = GridItemLambda(ContextFolder(10), 9, items),
                contentType = ItemTypeLambda(3, items),
                itemContent = composableLambdaInstance(
                    -906771355,
                    true,
                    CastReviewItem(items, content, contentType, columns)
                )
            )

            else -> gridScope.items(
                items.size,
                key = GridItemLambda(ContextFolder(14), 19, items),
                contentType = ItemTypeLambda(13, items),
                itemContent = composableLambdaInstance(
                    -906771355,
                    true,
                    CastReviewItem(items, contentType, columns, content)
                )
            )
        }
    }
}
