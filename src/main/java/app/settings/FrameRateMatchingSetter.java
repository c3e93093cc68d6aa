/*
 * Writes one string into a DataStore preferences edit. invoke takes the MutablePreferences and
 * passes it to create, which builds a copy holding the same view model and value and puts the
 * preferences in target. invokeSuspend then writes the value under the key the view model's
 * profile manager builds from the name. Nothing suspends, so one pass finishes the edit and
 * returns Unit.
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
 * Preference edit for the profile-scoped "frame_rate_matching_mode" key with the captured string.
 * Each invoke runs a fresh copy from create, so this instance is never bound.
 */
public final class FrameRateMatchingSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only on the copy made by create; invokeSuspend casts it back to MutablePreferences.
     */
    public Object target;
    public final SettingsViewModel viewModel;
    public final String value;

    public FrameRateMatchingSetter(Continuation continuation, String value, SettingsViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.value = value;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((FrameRateMatchingSetter) create((MutablePreferences) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        FrameRateMatchingSetter FrameRateMatchingSetter = new FrameRateMatchingSetter(continuation, this.value, this.viewModel);
        FrameRateMatchingSetter.target = value;
        return FrameRateMatchingSetter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure; invoke passes Unit, so the direct path
        // goes on to the write.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.target;
        mutablePreferences.set(this.viewModel.profileManager.stringKey("frame_rate_matching_mode"), this.value);
        return Unit.INSTANCE;
    }
}
