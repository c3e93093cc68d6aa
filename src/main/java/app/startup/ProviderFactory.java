package app.startup;

public final class ProviderFactory implements sf.d_2 {
    @Override
    public final Object get() {
        // Every call returns a new of.g_2. ComponentHolder wraps this factory through sf.b_2.b.
        return new of.g_2();
    }

}
