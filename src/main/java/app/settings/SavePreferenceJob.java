/*
 * Two-argument suspend lambda over a preferences edit. invoke copies accentColor into a fresh
 * instance through create, parks the incoming argument in subscriber and runs invokeSuspend. Both
 * keys come from the DeviceModeUtils singleton rather than from a profile key built from a name,
 * and the set and the remove act on the same MutablePreferences, so one edit carries both changes;
 * there is no suspension point.
 */
package app.settings;

import kotlin.ResultKt;
import app.core.DeviceModeUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Preference edit that stores accentColor under DeviceModeUtils.accentColor and removes focusBorderColor
 * in the same edit.
 */
public final class SavePreferenceJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the MutablePreferences passed to create; invokeSuspend casts it, so an argument of any
     * other type fails with a ClassCastException.
     */
    public Object subscriber;
    public final String accentColor;

    public SavePreferenceJob(String accentColor, Continuation continuation) {
        super(2, continuation);
        this.accentColor = accentColor;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((SavePreferenceJob) create(mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SavePreferenceJob job = new SavePreferenceJob(this.accentColor, completion);
        job.subscriber = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences prefs = (MutablePreferences) this.subscriber;
        prefs.set(DeviceModeUtils.INSTANCE.getAccentColor(), this.accentColor);
        prefs.remove(DeviceModeUtils.INSTANCE.getFocusBorderColor());
        return Unit.INSTANCE;
    }
}
