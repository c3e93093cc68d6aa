/*
 * Writes a usage map into preferences under the subtitle_usage_v1 key. n gets a fresh instance
 * from v, which stores the preferences object as editor, and then runs z on it. z turns usage into
 * a String through jobQueue.k and stores it with g under the key returned by settingsRepository.p.
 */
package app.playback2;

import java.util.Map;

public final class SubtitleUsageSaver extends cg.i_2 implements lg.f_2 {
    public Object editor;
    public final PlaybackViewModel viewModel;
    public final Map usage;

    public SubtitleUsageSaver(PlaybackViewModel playbackViewModel,
                              Map map,
                              ag.d_2 continuation) {
        super(2, continuation);
        this.viewModel = playbackViewModel;
        this.usage = map;
    }

    @Override
    public final Object n(Object preferences, Object continuation) {
        w3.b_2 pref = (w3.b_2) preferences;
        SubtitleUsageSaver saver = (SubtitleUsageSaver) v((ag.d_2) continuation, pref);
        vf.b0_2 unit = vf.b0_2.a;
        saver.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object value) {
        // Each call builds a new instance, so editor is set on that instance alone. The same usage
        // map reference is shared by all of them.
        SubtitleUsageSaver saver = new SubtitleUsageSaver(this.viewModel, this.usage, continuation);
        saver.editor = value;
        return saver;
    }

    @Override
    public final Object z(Object result) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        w3.b_2 Mutablepref = (w3.b_2) this.editor;
        PlaybackViewModel playbackViewModel = viewModel;
        w3.e_2 key = playbackViewModel.settingsRepository.p("subtitle_usage_v1");
        String k = playbackViewModel.jobQueue.k(usage);
        Mutablepref.g(key, k);
        return vf.b0_2.a;
    }
}
