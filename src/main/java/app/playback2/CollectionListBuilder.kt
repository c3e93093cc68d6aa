/*
 * Fills a lazy list with a section header when isLive is set, then one SeasonRequest item for each
 * element of the row source's list.
 */
package app.playback2

import androidx.compose.foundation.lazy.LazyListScope
import com.zenvaria.tv.data.model.Device

/** Content of a lazy list: an optional header item, then one item per row. */
internal class CollectionListBuilder(
    private val isLive: Boolean,
    private val rowSource: vf.l_2,
    private val columns: Int,
    private val index: Int,
    private val details: String,
    private val compact: Boolean,
    private val title: String,
    private val device: Device,
) : Function1<LazyListScope, Unit> {

    override fun invoke(p1: LazyListScope) {
        if (isLive) {
            p1.item { SectionHeaderItem(columns, index, details, compact) }
        }
        // The cast expects q to hold a list; any other value throws ClassCastException.
        val rows = rowSource.q as List<Any?>
        val totalCount = rows.size
        val contentType = com.zenvaria.tv.ui.screens.collections.RowContentType(19, rows)
        // Each item gets its own position, along with the same title, flags, device, columns and
        // index.
        p1.items(
            count = totalCount,
            contentType = contentType,
        ) { position ->
            SeasonRequest(rows, title, isLive, compact, device, columns, index, position)
        }
    }
}
