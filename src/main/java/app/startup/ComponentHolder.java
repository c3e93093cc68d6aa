package app.startup;

public final class ComponentHolder implements dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
    public ComponentHolder(AppComponent2 activity) {
        this.moduleA = activity;
        // The factory wrapper is created once per holder, in the constructor.
        this.factory = dagger.internal.DoubleCheck.provider(new ProviderFactory());
    }

    public final ComponentHolder self = this;
    public final AppComponent2 moduleA;
    public final dagger.internal.Provider factory;

}
