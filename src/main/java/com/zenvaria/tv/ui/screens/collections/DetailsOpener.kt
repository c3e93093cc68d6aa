package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem

/** The `openDetails` callback handed to the collection grid. */
internal fun detailsOpener(onOpenDetails: (String, Int) -> Unit): (MediaItem) -> Unit = { item ->
    openDetails(onOpenDetails, item)
}
