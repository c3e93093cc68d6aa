package app.settings;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import app.core.DeviceModeUtils;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import vf.Unit;
import w3.MutablePreferences;

/**
 * Preference edit for the boolean key DeviceModeUtils.skipProfileSelection. Unlike the other
 * setters here, this key is a fixed field, not one built through profileManager.
 */
public final class PlaybackFlagSetter extends SuspendLambda implements Function2 {
    public Object target;
    public final boolean enabled;

    public PlaybackFlagSetter(boolean z, Continuation continuation) {
        super(2, continuation);
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaybackFlagSetter) v((Continuation) obj2, (MutablePreferences) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation v(Continuation continuation, Object obj) {
        // Constructor order is (flag, continuation), the reverse of the other setters.
        PlaybackFlagSetter PlaybackFlagSetter = new PlaybackFlagSetter(this.enabled, continuation);
        PlaybackFlagSetter.target = obj;
        return PlaybackFlagSetter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        ((MutablePreferences) this.target).f(DeviceModeUtils.skipProfileSelection, this.enabled);
        return Unit.INSTANCE;
    }
}
