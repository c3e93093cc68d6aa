/*
 * Records a string value in a DataStore preferences edit. invoke feeds the MutablePreferences to
 * create, which makes a copy with the same value and view model and puts the preferences in
 * target. invokeSuspend reads target and stores the value under the key the profile manager builds
 * from the name, without any parsing. The body does not suspend and returns Unit.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Preference edit for the profile-scoped "subtitle_offset" key. The offset is a String and is
 * passed on as given. invoke runs a fresh copy from create.
 */
public final class SubtitleOffsetSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled only by create on the new instance that invokeSuspend runs on.
     */
    public Object target;
    public final SettingsViewModel viewModel;
    public final String value;

    public SubtitleOffsetSetter(Continuation continuation, String value, SettingsViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.value = value;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SubtitleOffsetSetter) create((MutablePreferences) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SubtitleOffsetSetter SubtitleOffsetSetter = new SubtitleOffsetSetter(continuation, this.value, this.viewModel);
        SubtitleOffsetSetter.target = obj;
        return SubtitleOffsetSetter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.target;
        // The string is written as it stands; nothing here checks that it holds a number.
        mutablePreferences.set(this.viewModel.profileManager.stringKey("subtitle_offset"), this.value);
        return Unit.INSTANCE;
    }
}
