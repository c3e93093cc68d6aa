package app.livetv;

/**
 * Two shared theme wrappers, each created once at class load.
 */
public abstract class ThemeTokens {
    public static final androidx.compose.runtime.internal.ComposableLambda primaryTheme = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1107356850, false, ExitHintContent.primaryContent);
    public static final androidx.compose.runtime.internal.ComposableLambda secondaryTheme = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1146207373, false, ExitHintContent.secondaryContent);
}
