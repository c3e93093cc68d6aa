package com.zenvaria.tv.data.api;

import java.util.List;

public interface ArmApi {
    /**
     * Looks up entries by an IMDb id; include is passed alongside it.
     */
    @ri.f_2("imdb")
    Object searchByImdbId(@ri.t_2("id") String id, @ri.t_2("include") String include, kotlin.coroutines.Continuation<? super List<ArmEntry>> continuation);

    public static final class ArmApiHolder {
    }
}
