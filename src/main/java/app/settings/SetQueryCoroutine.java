package app.settings;

import app.epg.HiddenResolutionPrefs;

/**
 * Writes value under the hidden-resolutions key. value must be non-null because invokeSuspend calls length()
 * on it.
 */
public final class SetQueryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object editor;
    public final String value;

    public SetQueryCoroutine(String value, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) value;
        SetQueryCoroutine setQueryCoroutine = (SetQueryCoroutine) create(mutablePreferences, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        setQueryCoroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * The copy gets the preferences object in editor, which invokeSuspend casts back; invokeSuspend on an instance not built
     * here finds no preferences.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        SetQueryCoroutine setQueryCoroutine = new SetQueryCoroutine(this.value, continuation);
        setQueryCoroutine.editor = value;
        return setQueryCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) this.editor;
        String value = this.value;
        // An empty value removes the stored filter instead of saving it
        if (value.length() == 0) {
            mutablePreferences.remove(HiddenResolutionPrefs.hiddenResolutionsClientKey);
        } else {
            mutablePreferences.set(HiddenResolutionPrefs.hiddenResolutionsClientKey, value);
        }
        return kotlin.Unit.INSTANCE;
    }
}
