/*
 * Keeps an AppComponent2, a reference to itself, and a factory made once in the constructor by
 * passing a new ProviderFactory to sf.b_2.b.
 */
package app.startup;

public final class ComponentHolder implements pf.a_2, pf.e_2, rf.a_2 {
    public ComponentHolder(AppComponent2 activity) {
        this.moduleA = activity;
        this.factory = sf.b_2.b(new ProviderFactory());
    }

    public final ComponentHolder self = this;
    public final AppComponent2 moduleA;
    public final sf.d_2 factory;

}
