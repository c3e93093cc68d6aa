/*
 * Suspend lambda that, given a MutablePreferences, writes the hash of value under the key
 * adultPinHashPref returns for key. invoke gets a new instance from create, which stores the
 * preferences as session, and then runs invokeSuspend on it, so session is set before it is read.
 */
package app.livetv;

import app.core.AdultPinUtils;
import app.holder.PinHashing;

public final class SaveSettingAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String key;
    public final String value;
    /**
     * Null until create sets it; calling invokeSuspend on an instance built only by the
     * constructor fails with a NullPointerException at session.set.
     */
    public Object session;

    public SaveSettingAction(String key, String value, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object invoke(Object $session, Object $completion) {
        androidx.datastore.preferences.core.MutablePreferences session = (androidx.datastore.preferences.core.MutablePreferences) $session;
        // Runs on a fresh copy made by create, so this instance's session is never changed here.
        SaveSettingAction action = (SaveSettingAction) create(session, (kotlin.coroutines.Continuation) $completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object session, kotlin.coroutines.Continuation continuation) {
        // create copies key and value into a new instance bound to continuation, so one
        // SaveSettingAction can produce many runs, each with its own session.
        SaveSettingAction action = new SaveSettingAction(this.key, this.value, continuation);
        action.session = session;
        return action;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons _COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if $result carries one, before any preference is written.
        kotlin.ResultKt.throwOnFailure($result);
        androidx.datastore.preferences.core.MutablePreferences session = (androidx.datastore.preferences.core.MutablePreferences) this.session;
        androidx.datastore.preferences.core.Preferences.Key prefKey = AdultPinUtils.INSTANCE.adultPinHashPref(this.key);
        // Only the output of hashPin reaches the session, and invokeSuspend returns without suspending.
        String hashed = PinHashing.INSTANCE.hashPin(this.value);
        session.set(prefKey, hashed);
        return kotlin.Unit.INSTANCE;
    }
}
