/*
 * Holds a media type with an optional title and year. Its toString prints all three under the
 * label Unresolved.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

data class UnresolvedTitle(
    val type: MediaType,
    val title: String?,
    val year: Int?
) {
    override fun toString(): String = "Unresolved(type=$type, title=$title, year=$year)"
}
