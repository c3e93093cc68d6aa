/*
 * Writes the captured string into a DataStore preferences edit under the profile-scoped key
 * "subtitle_style". invoke passes the MutablePreferences to create, which builds a copy with the
 * same value and view model and stores the preferences in target. invokeSuspend then performs the
 * write once, never suspends and returns Unit.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;

public final class SubtitleStyleSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only on the instance returned by create; the original never receives preferences.
     */
    public Object target;
    public final SettingsViewModel viewModel;
    public final String value;

    public SubtitleStyleSetter(Continuation continuation, String value, SettingsViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.value = value;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SubtitleStyleSetter) create((MutablePreferences) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SubtitleStyleSetter SubtitleStyleSetter = new SubtitleStyleSetter(continuation, this.value, this.viewModel);
        SubtitleStyleSetter.target = value;
        return SubtitleStyleSetter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result; the Unit passed by invoke lets the write run.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.target;
        // The key comes from the profile manager's stringKey, so the stored value is tied to
        // whatever profile that manager targets.
        mutablePreferences.set(this.viewModel.profileManager.stringKey("subtitle_style"), this.value);
        return Unit.INSTANCE;
    }
}
