package app.settings;

import androidx.leanback.transition.c_2;
import app.core.DeviceModeUtils;
import app.coroutine.context.Continuation;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import vf.Unit;
import w3.MutablePreferences;

/**
 * Preference edit that stores key under DeviceModeUtils.accentColor and removes focusBorderColor
 * in the same edit.
 */
public final class SavePreferenceJob extends SuspendLambda implements Function2 {
    public Object subscriber;
    public final String key;

    public SavePreferenceJob(String str, Continuation continuation) {
        super(2, continuation);
        this.key = str;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((SavePreferenceJob) create((Continuation) continuation, mutablePreferences)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        SavePreferenceJob job = new SavePreferenceJob(this.key, completion);
        // The MutablePreferences being edited arrives as value. invokeSuspend casts it back, so
        // running this job on any other type throws ClassCastException.
        job.subscriber = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(result);
        MutablePreferences prefs = (MutablePreferences) this.subscriber;
        prefs.put(DeviceModeUtils.accentColor, this.key);
        prefs.remove(DeviceModeUtils.focusBorderColor);
        return Unit.INSTANCE;
    }
}
