/*
 * One titled home row that pairs an id with a mutable list of media items.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem

data class HomeCollectionRow(
    val id: String,
    val title: String,
    val items: ArrayList<MediaItem>,
)
