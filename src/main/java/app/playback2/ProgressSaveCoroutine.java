/*
 * A two-argument coroutine body whose n creates a fresh instance through v and runs z. z calls
 * PlaybackViewModel.loadSubtitles with the stored imdbId, season and episode. The call happens
 * only for MediaType.TV when season and episode are both non-null, imdbId is non-null and
 * ug.l_2.Q0 returns false for it; any other input finishes with nothing done.
 */
package app.playback2;

public final class ProgressSaveCoroutine extends cg.i_2 implements lg.f_2 {
    public final com.zenvaria.tv.data.model.MediaType mediaType;
    public final Integer season;
    public final Integer episode;
    public final String imdbId;
    public final PlaybackViewModel viewModel;
    public ProgressSaveCoroutine(com.zenvaria.tv.data.model.MediaType mediaType, Integer season, Integer episode, String imdbId, PlaybackViewModel viewModel, ag.d_2 continuation) {
        super(2, continuation);
        this.mediaType = mediaType;
        this.season = season;
        this.episode = episode;
        this.imdbId = imdbId;
        this.viewModel = viewModel;
    }

    @Override
    public final Object n(Object scope, Object completion) {
        return ((ProgressSaveCoroutine) v((ag.d_2) completion, (wg.a0_2) scope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object value) {
        return new ProgressSaveCoroutine(this.mediaType, this.season, this.episode, this.imdbId, this.viewModel, continuation);
    }

    @Override
    public final Object z(Object result) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        if (this.mediaType == com.zenvaria.tv.data.model.MediaType.TV) {
            Integer seasonValue = this.season;
            if (seasonValue != null) {
                Integer episodeValue = this.episode;
                if (episodeValue != null) {
                    String imdbId = this.imdbId;
                    if (imdbId != null && !ug.l_2.Q0(imdbId)) {
                        // Unboxing happens only after both null checks above, so a missing season
                        // or episode cannot throw here.
                        int season = seasonValue.intValue();
                        int episode = episodeValue.intValue();
                        PlaybackViewModel vm = this.viewModel;
                        PlaybackViewModel.loadSubtitles(vm, imdbId, season, episode);
                    }
                }
            }
        }
        return vf.b0_2.a;
    }
}
