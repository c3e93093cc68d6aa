package home

import com.zenvaria.tv.data.model.MediaItem

/**
 * A media item's key in the home rows: its type and id, "MOVIE_603" (the label MediaItemRow and
 * ContentRefresher give the same item).
 */
fun itemKey(item: MediaItem): String = "${item.mediaType}_${item.id}"
