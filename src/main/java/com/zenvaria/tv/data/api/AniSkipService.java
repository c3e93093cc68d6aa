/*
 * Declares a Retrofit suspend call that fetches skip times for one episode, addressed by malId and
 * episode path segments.
 */
package com.zenvaria.tv.data.api;

import java.util.List;

public interface AniSkipService {
    /**
     * The types list is sent as a repeated types query parameter, one entry per element, as
     * Retrofit does for List values.
     */
    @retrofit2.http.GET("skip-times/{malId}/{episode}")
    Object getSkipTimes(@retrofit2.http.Path("malId") String malId, @retrofit2.http.Path("episode") int episode, @retrofit2.http.Query("types") List<String> types, @retrofit2.http.Query("episodeLength") int episodeLength, kotlin.coroutines.Continuation<? super AniSkipResponse> continuation);

    public final class AniSkipServiceHolder {
    }
}
