/*
 * Runs as a preference edit, through invoke, then create, then invokeSuspend, on the
 * MutablePreferences passed to invoke. create stores that object in state, so invokeSuspend
 * depends on running on the instance create built.
 */
package app.playback3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import app.playback.CardLayout;
import app.playback.PlaybackKeys;

/**
 * Flips the stored orientation override: the current orientation (the override,
 * else the key's setting, else the default setting) is replaced by the opposite one.
 */
public final class ToggleOrientationAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final String key;
    public final Preferences.Key target;

    public ToggleOrientationAction(Continuation continuation, String key, Preferences.Key kDetailOrientation) {
        super(2, continuation);
        this.key = key;
        this.target = kDetailOrientation;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((ToggleOrientationAction) create((MutablePreferences) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Object obj, Continuation continuation) {
        ToggleOrientationAction detail = new ToggleOrientationAction(continuation, this.key, this.target);
        detail.state = obj;
        return detail;
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences state = (MutablePreferences) this.state;
        // The setting for this key wins; without one, the global card layout setting is used.
        String orientation = (String) state.get(PlaybackKeys.INSTANCE.cardLayoutFor(this.key));
        if (orientation == null) {
            orientation = (String) state.get(PlaybackKeys.INSTANCE.getCardLayout());
        }
        String normalizeType = PlaybackKeys.INSTANCE.normalizeCardLayout(orientation);
        // The override read here is the same key written below, so the next toggle reads back this
        // toggle's own result.
        String key = (String) state.get(this.target);
        if (key == null) {
            key = normalizeType;
        }
        // Only a value that normalizes to "Poster" counts as poster. For example, a stored
        // "Poster" becomes "Landscape", and any other value becomes "Poster".
        CardLayout orientation2 = PlaybackKeys.INSTANCE.normalizeCardLayout(key).equals("Poster") ? CardLayout.POSTER : CardLayout.LANDSCAPE;
        state.set((Preferences.Key) this.target, orientation2 == CardLayout.POSTER ? "Landscape" : "Poster");
        return Unit.INSTANCE;
    }
}
