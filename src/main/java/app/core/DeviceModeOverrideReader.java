/*
 * A preferences-edit lambda that wipes stored preferences except the device mode override. It
 * reads the plain mode key and the deviceModeOverride value inside the __device__ section of the
 * profile-overrides JSON. It then clears everything and writes back only those two. A missing,
 * unparsable or explicitly null override is dropped, and the JSON is rebuilt with just the
 * __device__ section.
 */
package app.core;

import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import org.json.JSONObject;

public final class DeviceModeOverrideReader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object editor;

    public DeviceModeOverrideReader(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MutablePreferences preferences = (MutablePreferences) value;
        return ((DeviceModeOverrideReader) create((Object) preferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Arity 2 matches the two invoke arguments. The preferences being edited arrive as the
        // create value and are kept in editor.
        DeviceModeOverrideReader deviceModeOverrideReader = new DeviceModeOverrideReader(2, continuation);
        deviceModeOverrideReader.editor = value;
        return deviceModeOverrideReader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            MutablePreferences mutablePreferences = (MutablePreferences) this.editor;
            String savedMode = mutablePreferences.get(DeviceModeUtils.KEY_DEVICE_MODE_OVERRIDE);
            Object overrideValue;
            try {
                String overridesJson = mutablePreferences.get(DeviceModeUtils.KEY_PROFILE_DEVICE_OVERRIDES);
                // A missing JSON string becomes an empty string, which the JSONObject constructor
                // rejects. An absent key therefore ends as a Failure, and no override is kept.
                JSONObject deviceSection = new JSONObject(overridesJson != null ? overridesJson : "").optJSONObject("__device__");
                overrideValue = null;
                if (deviceSection != null) {
                    // A key present with a JSON null value counts as absent.
                    if (!deviceSection.has("deviceModeOverride") || deviceSection.isNull("deviceModeOverride")) {
                        deviceSection = null;
                    }
                    if (deviceSection != null) {
                        overrideValue = deviceSection.get("deviceModeOverride");
                    }
                }
            } catch (Throwable th) {
                overrideValue = kotlin.ResultKt.createFailure(th);
            }
            // Any parse or lookup error turns into null here, so only a real value survives the
            // wipe.
            Object deviceOverride = overrideValue instanceof Failure ? null : overrideValue;
            // Wipe everything except the device mode and its override entry
            mutablePreferences.clear();
            if (savedMode != null) {
                mutablePreferences.set(DeviceModeUtils.KEY_DEVICE_MODE_OVERRIDE, savedMode);
            }
            if (deviceOverride != null) {
                // Example: {"__device__":{"deviceModeOverride":"tv"},"other":{...}} is rewritten
                // as {"__device__":{"deviceModeOverride":"tv"}}.
                mutablePreferences.set(DeviceModeUtils.KEY_PROFILE_DEVICE_OVERRIDES,
                        new JSONObject().put("__device__", new JSONObject().put("deviceModeOverride", deviceOverride)).toString());
            }
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Throws any Throwable without a checked-exception declaration, since invokeSuspend cannot
     * declare checked exceptions. The return type only lets callers write throw in front of the
     * call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
