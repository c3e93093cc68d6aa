/*
 * A preferences-edit lambda that records a device mode in two places: under the plain mode key,
 * and as deviceModeOverride inside the __device__ section of the profile-overrides JSON. Other
 * sections of that JSON are kept. If the stored JSON is missing or unparsable, the section is
 * written into a fresh object.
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

public final class DeviceModeOverrideWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object editor;
    public final String deviceMode;

    public DeviceModeOverrideWriter(String deviceMode, Continuation continuation) {
        super(2, continuation);
        this.deviceMode = deviceMode;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) value;
        return ((DeviceModeOverrideWriter) create((Object) mutablePreferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets its own copy carrying the same mode, bound to the preferences being
        // edited.
        DeviceModeOverrideWriter deviceModeOverrideWriter = new DeviceModeOverrideWriter(this.deviceMode, continuation);
        deviceModeOverrideWriter.editor = value;
        return deviceModeOverrideWriter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            MutablePreferences mutablePreferences = (MutablePreferences) this.editor;
            mutablePreferences.set(DeviceModeUtils.KEY_DEVICE_MODE_OVERRIDE, this.deviceMode);
            JSONObject overrides = null;
            Object parsed;
            try {
                String overridesJson = mutablePreferences.get(DeviceModeUtils.KEY_PROFILE_DEVICE_OVERRIDES);
                if (overridesJson == null) {
                    overridesJson = "";
                }
                // Absent JSON becomes an empty string, which fails to parse and so falls through
                // to a fresh object.
                parsed = new JSONObject(overridesJson);
            } catch (Throwable th) {
                parsed = kotlin.ResultKt.createFailure(th);
            }
            if (!(parsed instanceof Failure)) {
                overrides = (JSONObject) parsed;
            }
            if (overrides == null) {
                overrides = new JSONObject();
            }
            // A __device__ value that is not a JSON object is replaced by a new empty one.
            JSONObject deviceSection = overrides.optJSONObject("__device__");
            if (deviceSection == null) {
                deviceSection = new JSONObject();
                overrides.put("__device__", deviceSection);
            }
            // A null mode removes the entry
            deviceSection.put("deviceModeOverride", this.deviceMode);
            // Example: stored {"p1":{"x":1}} with mode "tv" becomes an object holding both p1
            // unchanged and __device__ set to {"deviceModeOverride":"tv"}.
            mutablePreferences.set(DeviceModeUtils.KEY_PROFILE_DEVICE_OVERRIDES, overrides.toString());
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
