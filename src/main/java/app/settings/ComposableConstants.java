package app.settings;

import androidx.compose.runtime.internal.ComposableLambda;

/**
 * Built once at class load, so each use shares one instance. Every entry pairs a body with its own
 * fixed numeric key.
 */
public abstract class ComposableConstants {
    public static final ComposableLambda lambda1 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1270288070, false, SettingsLambda.DEVICE_NAME);
    public static final ComposableLambda lambda2 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1317281713, false, SettingsLambda.REGEX_DEFAULT);
    public static final ComposableLambda lambda3 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1129090979, false, DialogButtonContent.PRIMARY);
    public static final ComposableLambda lambda4 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1726872450, false, SettingsLambda.USER_AGENT);
    public static final ComposableLambda lambda5 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1403492842, false, DialogButtonContent.SECONDARY);
    public static final ComposableLambda lambda6 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1629219017, false, DialogButtonContent.TERTIARY);
}
