package com.zenvaria.tv.data.api;

import java.util.List;

public interface AniSkipService {
    /**
     * malId and episode fill the two path placeholders of this endpoint.
     */
    @ri.f_2("skip-times/{malId}/{episode}")
    Object getSkipTimes(@ri.s_2("malId") String malId, @ri.s_2("episode") int episode, @ri.t_2("types") List<String> types, @ri.t_2("episodeLength") int episodeLength, kotlin.coroutines.Continuation<? super AniSkipResponse> continuation);

    public final class AniSkipServiceHolder {
    }
}
