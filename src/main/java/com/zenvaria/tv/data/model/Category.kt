/*
 * Bundles an id and title with an ordered list of media items, and is Serializable.
 */
package com.zenvaria.tv.data.model

import java.io.Serializable

data class Category(
    val id: String,
    val title: String,
    val items: List<MediaItem>
) : Serializable
