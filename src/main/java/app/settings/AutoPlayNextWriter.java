/*
 * Sets the auto_play_next boolean preference to true inside a preferences edit. It has the shape
 * of a two-argument suspend lambda over MutablePreferences. invoke asks create for a fresh
 * instance bound to the given continuation, and create stores the preferences object in editor.
 * invokeSuspend then writes the key once and returns Unit without ever suspending.
 */
package app.settings;

public final class AutoPlayNextWriter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object editor;
    public final SettingsViewModel viewModel;

    public AutoPlayNextWriter(final SettingsViewModel viewModel, final kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(final Object value, final Object completion) {
        return ((AutoPlayNextWriter) this.create((androidx.datastore.preferences.core.MutablePreferences) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        final AutoPlayNextWriter autoPlayNextWriter = new AutoPlayNextWriter(viewModel, continuation);
        autoPlayNextWriter.editor = value;
        return autoPlayNextWriter;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED.getClass();
        // Rethrows only if the resumed result is a failure; invoke always passes Unit, so on that
        // path execution continues.
        kotlin.ResultKt.throwOnFailure(result);
        final androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) this.editor;
        final androidx.datastore.preferences.core.Preferences.Key key = this.viewModel.profileManager.booleanKey("auto_play_next");
        mutablePreferences.getClass();
        // Always true: this writer captures no flag, so it can only switch the setting on.
        mutablePreferences.set(key, Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
