/*
 * Writes the enabled flag under the view model's subtitleRemoveHearingImpairedPref key inside a
 * preferences edit. invoke takes the MutablePreferences editor and a continuation, and create
 * builds a new instance carrying the same view model, flag and editor. invoke then runs that
 * copy's body directly, which sets the key and returns Unit without suspending.
 */
package app.settings;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class BooleanPreferenceSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final SettingsViewModel viewModel;
    public Object editor;

    public BooleanPreferenceSaver(Continuation continuation, SettingsViewModel settingsViewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        BooleanPreferenceSaver booleanPreferenceSaver = (BooleanPreferenceSaver) create((MutablePreferences) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        booleanPreferenceSaver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object editor, Continuation completion) {
        // Making a copy per call keeps this instance free of any editor, so the same instance can
        // be invoked again for later edits.
        BooleanPreferenceSaver booleanPreferenceSaver = new BooleanPreferenceSaver(completion, this.viewModel, this.enabled);
        booleanPreferenceSaver.editor = editor;
        return booleanPreferenceSaver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.editor).set(this.viewModel.subtitleRemoveHearingImpairedPref, this.enabled);
        return Unit.INSTANCE;
    }
}
