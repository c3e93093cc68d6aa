/*
 * A media type plus optional string filters, each defaulting to null.
 */
package app.discover

import com.zenvaria.tv.data.model.MediaType

data class SpecialDiscoverSource(
    val mediaType: MediaType,
    val genres: String? = null,
    val keywords: String? = null,
    val originalLanguage: String? = null,
    val originCountry: String? = null,
    val withoutGenres: String? = null
)
