package app.startup;

public abstract class ThemeHolder {
    public static final y0.d_2 theme;

    static {
        EmptyComposable composable = EmptyComposable.INSTANCE;
        // Built once, when the class loads, around the shared EmptyComposable.
        theme = new y0.d_2(composable, false, -989131742);
    }

}
