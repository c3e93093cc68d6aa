/*
 * Declares one Retrofit suspend GET on the imdb path that looks up entries by an id query and
 * returns a list of ArmEntry.
 */
package com.zenvaria.tv.data.api;

import java.util.List;

public interface ArmApi {
    @retrofit2.http.GET("imdb")
    Object searchByImdbId(@retrofit2.http.Query("id") String id, @retrofit2.http.Query("include") String include, kotlin.coroutines.Continuation<? super List<ArmEntry>> continuation);

    public static final class ArmApiHolder {
    }
}
