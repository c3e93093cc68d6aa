/*
 * Saves the trailer display mode string for the current profile. invoke receives a
 * MutablePreferences editor and a continuation, and create builds a copy holding that editor.
 * invoke then runs the copy's body directly, which writes value under
 * profileManager.profileKey("trailer_display_mode") and returns Unit without suspending.
 */
package app.settings;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class TrailerDisplayModeUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsViewModel viewModel;
    public final String value;
    public Object editor;

    public TrailerDisplayModeUpdate(Continuation completion, String value, SettingsViewModel viewModel) {
        super(2, completion);
        this.viewModel = viewModel;
        this.value = value;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        TrailerDisplayModeUpdate update = (TrailerDisplayModeUpdate) create((MutablePreferences) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        update.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object editor, Continuation completion) {
        // create keeps the captured value and view model and adds the editor, so the write lands
        // in the edit that invoked this copy.
        TrailerDisplayModeUpdate update = new TrailerDisplayModeUpdate(completion, this.value, this.viewModel);
        update.editor = editor;
        return update;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.editor).set(this.viewModel.profileManager.profileKey("trailer_display_mode"), this.value);
        return Unit.INSTANCE;
    }
}
