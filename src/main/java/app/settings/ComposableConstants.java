/*
 * Holds six ComposableLambda instances that are built once when the class initializes. Each pairs
 * a fixed integer key and false with one of the singleton bodies from SettingsLambda or
 * DialogButtonContent, and every read of a field returns that same shared instance.
 */
package app.settings;

import app.runtime.internal.ComposableLambda;

public abstract class ComposableConstants {
    public static final ComposableLambda lambda1 = new ComposableLambda(SettingsLambda.DEVICE_NAME, false, -1270288070);
    public static final ComposableLambda lambda2 = new ComposableLambda(SettingsLambda.REGEX_DEFAULT, false, 1317281713);
    public static final ComposableLambda lambda3 = new ComposableLambda(DialogButtonContent.PRIMARY, false, -1129090979);
    public static final ComposableLambda lambda4 = new ComposableLambda(SettingsLambda.USER_AGENT, false, -1726872450);
    public static final ComposableLambda lambda5 = new ComposableLambda(DialogButtonContent.SECONDARY, false, 1403492842);
    public static final ComposableLambda lambda6 = new ComposableLambda(DialogButtonContent.TERTIARY, false, 1629219017);
}
