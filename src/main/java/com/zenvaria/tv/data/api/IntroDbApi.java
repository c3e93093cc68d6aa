/*
 * Retrofit GET on segments that sends imdb_id, season and episode as query parameters and suspends
 * until an IntroDbSegmentsResponse is parsed.
 */
package com.zenvaria.tv.data.api;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IntroDbApi {
    @GET("segments")
    Object fetchSegments(@Query("imdb_id") String imdbId, @Query("season") int season, @Query("episode") int episode, Continuation<? super IntroDbSegmentsResponse> continuation);
}
