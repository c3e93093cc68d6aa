/*
 * Picks poster or landscape orientation from two preference snapshots. invoke builds a fresh
 * instance, stores both snapshots in its fields and runs invokeSuspend at once, returning an
 * ActivityState. invokeSuspend reads only those fields, so it depends on invoke having set them
 * first.
 */
package app.playback3;

import app.coroutine.context.Continuation;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function3;
import ug.StringUtils;
import vf.Unit;
import w3.MutablePreferences;
import w3.PreferenceKey;

public final class ResolveOrientation extends SuspendLambda implements Function3 {
    public MutablePreferences sourceFlow;
    public MutablePreferences targetFlow;
    public final String defaultKey;
    public ResolveOrientation(String defaultKey, Continuation continuation) {
        super(3, continuation);
        this.defaultKey = defaultKey;
    }

    @Override
    public final Object invoke(Object source, Object target, Object continuation) {
        MutablePreferences sourceFlow = (MutablePreferences)source;
        MutablePreferences targetFlow = (MutablePreferences)target;
        ResolveOrientation action = new ResolveOrientation(this.defaultKey, (Continuation)continuation);
        action.sourceFlow = sourceFlow;
        action.targetFlow = targetFlow;
        return action.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        MutablePreferences preferences = this.sourceFlow;
        MutablePreferences featured = this.targetFlow;
        // The type name comes from the source snapshot. A missing or blank name, such as "  ",
        // becomes "default".
        String typeName = (String)preferences.get(EnvelopeConfig.KEY_TYPE);
        if (typeName == null) {
            typeName = "";
        }
        if (StringUtils.isBlank(typeName)) {
            typeName = "default";
        }
        // The override key combines the type name with defaultKey, so each type gets its own
        // override.
        PreferenceKey preferenceKey = EnvelopeConfig.preferenceKeyFor(typeName, this.defaultKey);
        String raw = (String)featured.get(EnvelopeConfig.keyFor(typeName));
        String trailerSource = (String)featured.get(EnvelopeConfig.KEY_DEFAULT);
        // A type-specific setting wins; without one, the global default setting is used.
        if (raw == null) {
            raw = trailerSource;
        }
        String settingsValue = EnvelopeConfig.normalizeType(raw);
        String rawOverride = (String)featured.get(preferenceKey);
        // A stored override takes priority over the setting and is normalized the same way. For
        // example, with no override and a type setting that normalizes to "Poster", the result is
        // POSTER.
        String normalizedOverride = EnvelopeConfig.normalizeType(rawOverride != null ? rawOverride : settingsValue);
        // Any normalized value other than "Poster" gives LANDSCAPE.
        return normalizedOverride.equals("Poster") ? ActivityState.POSTER : ActivityState.LANDSCAPE;
    }
}
