package app.playback2;

import com.zenvaria.tv.data.repository.PlaybackSourceMemory;

import java.util.Collection;

/**
 * Records one track observation in PlaybackSourceMemory each time it is launched; it runs through
 * without suspending.
 */
public final class SyncTask extends cg.i_2 implements lg.f_2 {
    public final TrackObservation params;

    public SyncTask(TrackObservation trackObservation, ag.d_2 continuation) {
        super(2, continuation);
        this.params = trackObservation;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        return ((SyncTask) v((ag.d_2) continuation, (wg.a0_2) scope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object value) {
        return new SyncTask(this.params, continuation);
    }

    @Override
    public final Object z(Object result) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        PlaybackSourceMemory playbackSourceMemory = PlaybackSourceMemory.INSTANCE;
        TrackObservation trackObservation = this.params;
        com.zenvaria.tv.data.model.Stream2 stream = trackObservation.stream;
        Collection languages = (Collection) trackObservation.languages;
        playbackSourceMemory.getClass();
        // The other values come straight from the observation, with a fixed true at the end.
        // languages is cast to Collection, so any other non-null type throws ClassCastException.
        PlaybackSourceMemory.recordProbe(stream, languages, trackObservation.height, trackObservation.countLanguageInSummary, true);
        return vf.b0_2.a;
    }
}
