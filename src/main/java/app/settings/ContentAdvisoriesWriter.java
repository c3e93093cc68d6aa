/*
 * Persists the on/off choice for content advisories as part of a preferences edit, with the value
 * fixed when the writer is built. invoke makes a per-call instance through create, which carries
 * over viewModel and enabled and keeps the MutablePreferences as editor. invokeSuspend then makes
 * one write and returns Unit without suspending.
 */
package app.settings;

/**
 * Writes enabled under the content_advisories_enabled key from profileManager, through the editor
 * received in create.
 */
public final class ContentAdvisoriesWriter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object editor;
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    /**
     * Argument order is completion, viewModel, enabled; create reuses it.
     */
    public ContentAdvisoriesWriter(final kotlin.coroutines.Continuation completion, final SettingsViewModel viewModel, final boolean enabled) {
        super(2, completion);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(final Object value, final Object completion) {
        return ((ContentAdvisoriesWriter) this.create((androidx.datastore.preferences.core.MutablePreferences) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        final ContentAdvisoriesWriter contentAdvisoriesWriter = new ContentAdvisoriesWriter(continuation, viewModel, enabled);
        contentAdvisoriesWriter.editor = value;
        return contentAdvisoriesWriter;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED.getClass();
        // Rethrows a failed result; the Unit passed by invoke goes through.
        kotlin.ResultKt.throwOnFailure(result);
        final androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) this.editor;
        final androidx.datastore.preferences.core.Preferences.Key key = this.viewModel.profileManager.booleanKey("content_advisories_enabled");
        // Boolean.valueOf boxes the captured flag, so false is written as readily as true and this
        // writer can turn the setting both on and off.
        mutablePreferences.set(key, Boolean.valueOf(enabled));
        return kotlin.Unit.INSTANCE;
    }
}
