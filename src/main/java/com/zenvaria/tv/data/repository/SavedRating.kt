/*
 * Holds a rating string with the time it was saved.
 */
package com.zenvaria.tv.data.repository

internal class SavedRating(
    val savedAtMs: Long,
    val rating: String
)
