package app.livetv;

/**
 * Two shared theme wrappers, each created once at class load.
 */
public abstract class ThemeTokens {
    public static final androidx.compose.runtime.internal.ComposableLambda primaryTheme = new androidx.compose.runtime.internal.ComposableLambdaImpl(ExitHintContent.primaryContent, false, -1107356850);
    public static final androidx.compose.runtime.internal.ComposableLambda secondaryTheme = new androidx.compose.runtime.internal.ComposableLambdaImpl(ExitHintContent.secondaryContent, false, -1146207373);
}
