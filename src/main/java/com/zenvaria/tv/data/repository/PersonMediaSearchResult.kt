/*
 * Data holder pairing a person's id and name with matching media items.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem

data class PersonMediaSearchResult(
    val personId: Int,
    val name: String,
    val items: List<MediaItem>
)
