package app.playback2;

import kotlin.ResultKt;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/**
 * Copies the preferred audio and subtitle languages from player state into the track selector,
 * unless an audio-language override is active.
 */
public final class AudioLanguageSync extends SuspendLambda implements Function2<Object, Object, Object> {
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
        return new AudioLanguageSync(this.$exoPlayer, this.$audioLanguageOverrideActive$delegate, this.$state$delegate, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        AudioLanguageSync audioLanguageSync = (AudioLanguageSync) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body's result is dropped, and Unit is always returned.
        audioLanguageSync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // While an override is active the selector is left alone, so the selected track is not
        // replaced by state-derived preferences.
        if (!((Boolean) this.$audioLanguageOverrideActive$delegate.getValue())) {
            androidx.media3.exoplayer.ExoPlayer player = (androidx.media3.exoplayer.ExoPlayer) this.$exoPlayer;
            androidx.media3.exoplayer.trackselection.TrackSelector trackSelector = player.getTrackSelector();
            // Only an androidx.media3.exoplayer.trackselection.DefaultTrackSelector selector is updated. Any other selector type, or none, makes this a
            // no-op.
            androidx.media3.exoplayer.trackselection.DefaultTrackSelector defaultTrackSelector = trackSelector instanceof androidx.media3.exoplayer.trackselection.DefaultTrackSelector ? (androidx.media3.exoplayer.trackselection.DefaultTrackSelector) trackSelector : null;
            if (defaultTrackSelector != null) {
                kotlin.text.Regex regex = LanguageUtils.diacriticPattern;
                List preferredLanguages = LanguageUtils.preferredLanguages(((PlayerState) this.$state$delegate.getValue()).audioLanguage, ((PlayerState) this.$state$delegate.getValue()).subtitleLanguage);
                androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters parameters = defaultTrackSelector.getParameters();
                // The builder starts from the selector's current parameters, so settings other
                // than the languages carry over.
                androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters.Builder builder = parameters.buildUpon();
                // An empty preference list goes through builder.t() instead of passing a
                // zero-length array to setPreferredAudioLanguages.
                if (preferredLanguages.isEmpty()) {
                    builder.t();
                } else {
                    String[] strArr = (String[]) ((Collection) preferredLanguages).toArray(new String[0]);
                    builder.setPreferredAudioLanguages((String[]) Arrays.copyOf(strArr, strArr.length));
                }
                defaultTrackSelector.setParameters(builder.build());
            }
        }
        return Unit.INSTANCE;
    }
}
