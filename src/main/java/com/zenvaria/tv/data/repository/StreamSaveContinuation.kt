/*
 * Calls saveStreams with one addon, each field of an episode runtime request and fixed callbacks,
 * and returns its result.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon

/** Passes one addon and the request's fields on to StreamRepository.saveStreams. */
object StreamSaveContinuation {
    /**
     * Of the callbacks, two return null, one maps an audit to its stage name, and the last two do
     * nothing.
     */
    suspend operator fun invoke(
        token: StreamRepository,
        job: Addon,
        invalidations: EpisodeRuntimeRequest,
    ): Any? = token.saveStreams(
        job,
        invalidations.imdbId,
        invalidations.season,
        invalidations.episode,
        invalidations.tmdbId,
        invalidations.genreIds,
        invalidations.originalLanguage,
        invalidations.title,
        invalidations.airDate,
        invalidations.identity,
        invalidations.animeQuery,
        { null },
        { audit -> audit.stage.name },
        { null },
        { },
    ) { _, _, _ -> }
}
