/*
 * Turns a CatalogRepository3 into a function value that can be passed anywhere a (MediaItem2) ->
 * Any? is expected.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem2

/*
* Function1 that forwards each item to CatalogRepository3.mapItem
*/
public class ForwardingFunction(
    val right: CatalogRepository3
, val variant: Int) : Function1<MediaItem2, Any?> {

    override operator fun invoke(item: MediaItem2): Any? {
        // Every variant value, 0 included, makes the same mapItem call, so variant never changes
        // the result.
        return when(this.variant) {
            0 -> this.right.mapItem(item)
            else -> this.right.mapItem(item)
        }
    }
}
