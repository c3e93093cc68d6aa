/*
 * Adds lazy list items in order: a search entry when showSearch is false, a football guide entry
 * when showFootballGuide is set and showSearch is false, then one item per row. Row keys and
 * content types come from ProgramIndexFunction over rows, and each row's content comes from
 * ListItemContent with the category title and item content.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyListScope
import com.zenvaria.tv.ui.screens.collections.SearchSmall

class SearchRowContent(
    private val showSearch: Boolean,
    private val showFootballGuide: Boolean,
    private val rows: List<Any>,
    private val onSearchClick: Action,
    private val onFootballGuideClick: Action,
    private val categoryTitle: String,
    private val itemContent: Any,
) : Action1<LazyListScope> {

    override operator fun invoke(p1: LazyListScope) {

        if (!showSearch) {

            val composableLambdaInstance4 = ComposableLambda(

                SearchSmall(

                    3, onSearchClick), true, -536672018)

            // The fixed keys must differ from every row key, since a lazy list rejects duplicate
            // keys.
            p1.item("search", null, composableLambdaInstance4)

        }

        if (showFootballGuide && !showSearch) {

            val composableLambdaInstance5 = ComposableLambda(

                SearchSmall(

                    4, onFootballGuideClick), true, 1464625815)

            p1.item("football-guide", null, composableLambdaInstance5)

        }

        val anon = rows

        val categoryTitle21 = categoryTitle

        val itemContent5 = itemContent

        val obj52 = 0

        val size = anon.size

        val keyFn = ProgramIndexFunction(anon)

        val contentTypeFn = ProgramIndexFunction(

            11, anon)

        val content2 = ListItemContent(

            anon,

            categoryTitle21,

            itemContent5,

            obj52)

        p1.items(size, keyFn, contentTypeFn, ComposableLambda(

            content2, true, -632812321))

    }
}
