/*
 * Returns true only for movies whose home release check for today passes; other item types never
 * reach that check.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.time.LocalDate

private class MovieCheckLambda(
    private val item: MediaItem,
    private val repository: MediaRepository,
    private val today: LocalDate
) {
    suspend fun run(): Boolean = item.type == MediaType.MOVIE && repository.checkHomeReleaseAvailable(item, today)
}
