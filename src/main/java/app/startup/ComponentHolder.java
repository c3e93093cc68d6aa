package app.startup;

public final class ComponentHolder implements pf.a_2, pf.e_2, rf.a_2 {
    public ComponentHolder(AppComponent2 activity) {
        this.moduleA = activity;
        // The factory wrapper is created once per holder, in the constructor.
        this.factory = dagger.internal.DoubleCheck.provider(new ProviderFactory());
    }

    public final ComponentHolder self = this;
    public final AppComponent2 moduleA;
    public final dagger.internal.Provider factory;

}
