/*
 * Holds the locals of PlaybackViewModel.subtitleState across its suspensions: query and IDs,
 * language, title and media type, two season and episode pairs, a start time, an index and several
 * intermediate values. z saves the resumed result, sets the sign bit of label and calls
 * subtitleState again with null and zero arguments and this frame.
 */
package app.playback2;

import com.zenvaria.tv.data.model.MediaType;

public final class FetchSourcesContinuation extends cg.c_2 {
    public String query;
    public String imdbId;
    public String name;
    public Object result;
    public int label;
    public final PlaybackViewModel host;
    public PlaybackViewModel viewModel;
    public Object third;
    public long startMs;
    public int index;
    public String language;
    public Object first;
    public Integer seasonNumber;
    public Integer episodeNumber;
    public Object second;
    public Object payload;
    public Integer season2;
    public Integer episode2;
    public MediaType mediaType;
    public String title;
    public Object extra;
    public Object extra2;

    public FetchSourcesContinuation(PlaybackViewModel host, cg.c_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        // Only the sign bit changes, and the resume point in the low bits of label stays as it
        // was.
        label |= Integer.MIN_VALUE;
        int stable = PlaybackViewModel.stableMarker;
        return this.host.subtitleState(null, 0, null, null, 0L, this);
    }
}
