/*
 * Writes the given text as the profile's auto-play minimum quality setting. invoke receives a
 * MutablePreferences editor and a continuation, and create makes a fresh copy of this lambda bound
 * to that editor. invoke then runs the copy's body at once, which stores value under the key that
 * profileManager.profileKey returns for "auto_play_min_quality".
 */
package app.settings;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class AutoPlayQualityUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsViewModel viewModel;
    public final String value;
    public Object editor;

    public AutoPlayQualityUpdate(Continuation completion, String value, SettingsViewModel viewModel) {
        super(2, completion);
        this.viewModel = viewModel;
        this.value = value;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        AutoPlayQualityUpdate update = (AutoPlayQualityUpdate) create((MutablePreferences) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        update.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object editor, Continuation completion) {
        AutoPlayQualityUpdate update = new AutoPlayQualityUpdate(completion, this.value, this.viewModel);
        update.editor = editor;
        return update;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke passes Unit, so this check passes; it rethrows only when a failure result is
        // delivered.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.editor).set(this.viewModel.profileManager.profileKey("auto_play_min_quality"), this.value);
        return Unit.INSTANCE;
    }
}
