/*
 * Records a chosen catalog source availability mode and marks it as a manual choice, in one
 * preferences edit. The mode string is captured when the writer is built. create copies it into
 * each instance it makes, together with the view model whose profileManager turns key names into
 * string and boolean keys. invokeSuspend then writes both entries and returns Unit.
 */
package app.settings;

public final class CatalogAvailabilityWriter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object editor;
    public final SettingsViewModel viewModel;
    public final String mode;

    /**
     * Parameters run completion, mode, viewModel, unlike the other writers; create passes them in
     * this order.
     */
    public CatalogAvailabilityWriter(final kotlin.coroutines.Continuation completion, final String mode, final SettingsViewModel viewModel) {
        super(2, completion);
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public final Object invoke(final Object value, final Object completion) {
        return ((CatalogAvailabilityWriter) this.create((androidx.datastore.preferences.core.MutablePreferences) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        final CatalogAvailabilityWriter catalogAvailabilityWriter = new CatalogAvailabilityWriter(continuation, mode, viewModel);
        catalogAvailabilityWriter.editor = value;
        return catalogAvailabilityWriter;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED.getClass();
        kotlin.ResultKt.throwOnFailure(result);
        final androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) this.editor;
        final androidx.datastore.preferences.core.Preferences.Key modeKey = this.viewModel.profileManager.stringKey("catalog_source_availability_mode");
        mutablePreferences.getClass();
        mutablePreferences.set(modeKey, this.mode);
        // Written after the mode on the same editor, so every mode stored through this writer also
        // sets the override flag to true.
        mutablePreferences.set(this.viewModel.profileManager.booleanKey("catalog_source_availability_manual_override"), Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
