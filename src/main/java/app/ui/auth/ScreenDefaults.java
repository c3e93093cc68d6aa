package app.ui.auth;

public abstract class ScreenDefaults {
    /**
     * A single shared instance, created when the class is loaded.
     */
    public static final a1.w_2 DEFAULTS = new a1.w_2();
}
