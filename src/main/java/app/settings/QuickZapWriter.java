/*
 * Records the boolean flag captured at construction as a preference during an edit, resolving the
 * key by name through the view model's profileManager. invoke passes the MutablePreferences into
 * create, which returns a new instance with the same viewModel and enabled and with editor set.
 * invokeSuspend writes the value and returns Unit without suspending.
 */
package app.settings;

/**
 * Writes enabled under the open_tv_in_quick_zap key from profileManager, through the editor
 * received in create.
 */
public final class QuickZapWriter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object editor;
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    /**
     * Parameters come as completion, viewModel, enabled; create keeps this order.
     */
    public QuickZapWriter(final kotlin.coroutines.Continuation completion, final SettingsViewModel viewModel, final boolean enabled) {
        super(2, completion);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(final Object value, final Object completion) {
        return ((QuickZapWriter) this.create((androidx.datastore.preferences.core.MutablePreferences) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        final QuickZapWriter quickZapWriter = new QuickZapWriter(continuation, viewModel, enabled);
        quickZapWriter.editor = value;
        return quickZapWriter;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED.getClass();
        kotlin.ResultKt.throwOnFailure(result);
        final androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) this.editor;
        final androidx.datastore.preferences.core.Preferences.Key key = this.viewModel.profileManager.booleanKey("open_tv_in_quick_zap");
        // The flag is boxed with Boolean.valueOf, so this writer can clear the setting as well as
        // set it.
        mutablePreferences.set(key, Boolean.valueOf(enabled));
        return kotlin.Unit.INSTANCE;
    }
}
