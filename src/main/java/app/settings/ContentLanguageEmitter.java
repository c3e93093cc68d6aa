/*
 * Removes the stored entry for one language's adult PIN hash from a preferences object. invoke
 * casts its first argument to MutablePreferences and hands it to create, which builds a fresh
 * instance carrying the same language with those preferences in its result field. invokeSuspend on
 * that instance then calls remove with the key AdultPinUtils.adultPinHashPref builds for the
 * language.
 */
package app.settings;

import app.core.AdultPinUtils;

/**
 * Preference job tied to one language. invokeSuspend passes the key from AdultPinUtils.adultPinHashPref for
 * that language to e on the received preferences.
 */
public final class ContentLanguageEmitter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object result;
    /**
     * Set once in the constructor and copied by create, so every run removes the key for the same
     * language.
     */
    public final String language;

    public ContentLanguageEmitter(String language, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.language = language;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) value;
        ContentLanguageEmitter contentLanguageEmitter = (ContentLanguageEmitter) create(preferences, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invokeSuspend runs on the new instance, not on this one, so the preferences it edits are
        // the ones create stored; its return value is dropped.
        contentLanguageEmitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object result, kotlin.coroutines.Continuation continuation) {
        ContentLanguageEmitter contentLanguageEmitter = new ContentLanguageEmitter(this.language, continuation);
        contentLanguageEmitter.result = result;
        return contentLanguageEmitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the incoming result carries a failure, throwOnFailure rethrows it and no key is
        // removed.
        kotlin.ResultKt.throwOnFailure(result);
        ((androidx.datastore.preferences.core.MutablePreferences) this.result).remove(AdultPinUtils.INSTANCE.adultPinHashPref(this.language));
        return kotlin.Unit.INSTANCE;
    }
}
