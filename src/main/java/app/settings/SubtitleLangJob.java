/*
 * Writes one string into a preferences edit under a key derived from another string. invoke makes
 * a copy through create that keeps key and value and parks the MutablePreferences argument in
 * scope; invokeSuspend then asks AdultPinUtils.INSTANCE.adultPinHashPref for the preference key
 * matching this.key and sets value there, returning Unit without suspending.
 */
package app.settings;

import kotlin.ResultKt;
import app.core.AdultPinUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class SubtitleLangJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final String key;
    public final String value;

    public SubtitleLangJob(String key, String value, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((SubtitleLangJob) create(mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SubtitleLangJob subtitleLangJob = new SubtitleLangJob(this.key, this.value, completion);
        subtitleLangJob.scope = value;
        return subtitleLangJob;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.scope;
        // The preference key is not this.key itself but whatever adultPinHashPref returns for it;
        // value is stored unchanged.
        Preferences.Key prefKey = AdultPinUtils.INSTANCE.adultPinHashPref(this.key);
        mutablePreferences.set(prefKey, this.value);
        return Unit.INSTANCE;
    }
}
