/*
 * A one-shot coroutine body that only acts while PlaybackUtils reports the audio-language override
 * as inactive. When it acts, it feeds the audio and subtitle languages from the current
 * PlayerState into LanguageUtils.preferredLanguages. It then hands the result to the player's
 * selector through a rebuilt s5.k_2. The body has no suspension points, so invoke runs it to
 * completion and returns Unit.
 */
package app.playback2;

import androidx.leanback.transition.c_2;
import androidx.media3.exoplayer.ExoPlayer;
import app.coroutine.context.Continuation;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import lg.Function2;
import q0.MutableState;
import vf.Unit;
import wg.CoroutineScope;

public final class AudioLanguageSync extends SuspendLambda implements Function2 {
    public final MutableState $audioLanguageOverrideActive$delegate;
    public final ExoPlayer $exoPlayer;
    public final MutableState $state$delegate;

    public AudioLanguageSync(ExoPlayer exoPlayer, MutableState audioLanguageOverrideActive, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.$exoPlayer = exoPlayer;
        this.$audioLanguageOverrideActive$delegate = audioLanguageOverrideActive;
        this.$state$delegate = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored. v builds a fresh instance that captures the same player
        // and the same two states, paired with the new continuation.
        return v(continuation, value);
    }

    public final Continuation v(Continuation continuation, Object value) {
        return new AudioLanguageSync(this.$exoPlayer, this.$audioLanguageOverrideActive$delegate, this.$state$delegate, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Runs the body synchronously on a fresh copy and returns Unit regardless of its result.
        // Because invokeSuspend never suspends, the update has already happened when this returns.
        AudioLanguageSync audioLanguageSync = (AudioLanguageSync) v((Continuation) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        audioLanguageSync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(result);
        if (!PlaybackUtils.AudioLanguageOverrideActive$lambda$46(this.$audioLanguageOverrideActive$delegate)) {
            d5.i0_2 player = (d5.i0_2) this.$exoPlayer;
            player.s0();
            s5.t_2 trackSelector = player.i;
            // If the selector is of any other type, the update is skipped without notice.
            s5.p_2 defaultTrackSelector = trackSelector instanceof s5.p_2 ? (s5.p_2) trackSelector : null;
            if (defaultTrackSelector != null) {
                ug.j regex = LanguageUtils.diacriticPattern;
                List preferredLanguages = LanguageUtils.preferredLanguages(((PlayerState) this.$state$delegate.getValue()).audioLanguage, ((PlayerState) this.$state$delegate.getValue()).subtitleLanguage);
                s5.k_2 parameters = defaultTrackSelector.e;
                s5.j builder = new s5.j(parameters);
                // An empty preference list goes through builder.t(). Otherwise the list is copied
                // into a String array of the same length and passed to builder.u.
                if (preferredLanguages.isEmpty()) {
                    builder.t();
                } else {
                    String[] strArr = (String[]) ((Collection) preferredLanguages).toArray(new String[0]);
                    builder.u((String[]) Arrays.copyOf(strArr, strArr.length));
                }
                defaultTrackSelector.b(new s5.k_2(builder));
            }
        }
        return Unit.INSTANCE;
    }
}
