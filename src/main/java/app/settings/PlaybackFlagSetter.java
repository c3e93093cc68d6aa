/*
 * Writes the enabled flag into a DataStore preferences edit under the skip-profile-selection key
 * held by DeviceModeUtils; unlike the other setters here, the key does not come from a profile
 * manager. invoke passes the MutablePreferences to create, which builds a copy with the same flag
 * and stores the preferences in target, and invokeSuspend performs the write without suspending.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import app.core.DeviceModeUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;

public final class PlaybackFlagSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only on the instance create returns; invokeSuspend reads it as MutablePreferences.
     */
    public Object target;
    public final boolean enabled;

    public PlaybackFlagSetter(boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((PlaybackFlagSetter) create((MutablePreferences) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        PlaybackFlagSetter PlaybackFlagSetter = new PlaybackFlagSetter(this.enabled, continuation);
        PlaybackFlagSetter.target = value;
        return PlaybackFlagSetter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result; the Unit passed by invoke lets the write go ahead.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.target).set(DeviceModeUtils.INSTANCE.getSkipProfileSelection(), this.enabled);
        return Unit.INSTANCE;
    }
}
