/*
 * Launches playback for an item by resolving a target with launchTargetFor, except that items of
 * type COLLECTION_RAIL return early with no launch.
 */
package app.settings

import android.content.Context
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.model.CatalogRowType
import app.playback3.PlaybackLauncher

suspend fun collectionRailLauncher(
    item: MediaItem2,
    context: Context
) {
    if (item.type == CatalogRowType.COLLECTION_RAIL) return

    val target = launchTargetFor(item)
    PlaybackLauncher.launch(context, target)
}
