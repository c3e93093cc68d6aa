package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem
import java.util.Locale

/**
 * Opens [item]'s details page through the screen's `(mediaType, id)` callback (DetailsOpener's
 * detailsOpener): the details route takes the media type in lower case ("movie", "tv") and the
 * TMDB id, as AppNavHost's `details/{mediaType}/{mediaId}` route is navigated to.
 */
internal fun openDetails(onOpenDetails: (String, Int) -> Unit, item: MediaItem) {
    onOpenDetails(item.mediaType.name.lowercase(Locale.ROOT), item.id)
}
