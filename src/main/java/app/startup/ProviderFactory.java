package app.startup;

public final class ProviderFactory implements dagger.internal.Provider {
    @Override
    public final Object get() {
        // Every call returns a new RetainedLifecycleImpl. ComponentHolder wraps this factory through dagger.internal.DoubleCheck.provider.
        return new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
    }

}
