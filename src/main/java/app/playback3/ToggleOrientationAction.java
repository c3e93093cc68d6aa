package app.playback3;

import app.coroutine.context.Continuation;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import vf.Unit;
import w3.MutablePreferences;
import w3.PreferenceKey;

/**
 * Flips the stored orientation override: the current orientation (the override,
 * else the key's setting, else the default setting) is replaced by the opposite one.
 */
public final class ToggleOrientationAction extends SuspendLambda implements Function2 {
    public Object state;
    public final String key;
    public final PreferenceKey target;

    /**
     * key selects which type's setting is read; target is the override preference that gets
     * written.
     */
    public ToggleOrientationAction(Continuation continuation, String str, PreferenceKey kDetailOrientation) {
        super(2, continuation);
        this.key = str;
        this.target = kDetailOrientation;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((ToggleOrientationAction) create((Continuation) obj2, (MutablePreferences) obj))
                .invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Continuation continuation, Object obj) {
        ToggleOrientationAction detail = new ToggleOrientationAction(continuation, this.key, this.target);
        detail.state = obj;
        return detail;
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        MutablePreferences state = (MutablePreferences) this.state;
        String orientation = (String) state.get(EnvelopeConfig.keyFor(this.key));
        if (orientation == null) {
            // Falls back to the shared default setting when this key has none.
            orientation = (String) state.get(EnvelopeConfig.KEY_DEFAULT);
        }
        String normalizeType = EnvelopeConfig.normalizeType(orientation);
        String key = (String) state.get(this.target);
        // An existing override takes priority over the settings.
        if (key == null) {
            key = normalizeType;
        }
        // Only a normalized "Poster" counts as poster, so an unrecognized value toggles to
        // "Poster".
        ActivityState orientation2 = EnvelopeConfig.normalizeType(key).equals("Poster") ? ActivityState.POSTER : ActivityState.LANDSCAPE;
        // Stores the literal "Landscape" or "Poster"; readers normalize it and compare against
        // "Poster".
        state.set((PreferenceKey) this.target, orientation2 == ActivityState.POSTER ? "Landscape" : "Poster");
        return Unit.INSTANCE;
    }
}
