package app.settings;

public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SettingsViewModel viewModel;
    public androidx.datastore.preferences.core.MutablePreferences editor;
    public Object result;
    public int stateFlags;
    public final SettingsViewModel host;

    public FetchContinuation(final SettingsViewModel host, final kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // Stores the result and sets the sign bit of stateFlags before re-entering
        // applyAutoPlaySettings with this object.
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.host.applyAutoPlaySettings(null, this);
    }
}
