/*
 * Builds once, at class load, a ComposableLambdaImpl around EmptyComposable.INSTANCE with key
 * -989131742 and false, shared through theme.
 */
package app.startup;

public abstract class ThemeHolder {
    public static final androidx.compose.runtime.internal.ComposableLambda theme;

    static {
        EmptyComposable composable = EmptyComposable.INSTANCE;
        theme = new androidx.compose.runtime.internal.ComposableLambdaImpl(-989131742, false, composable);
    }

}
