package app.profile;

/**
 * Holds a single composable lambda, built once from ProfileDialogLambda.instance and shared.
 */
public abstract class SearchScreenComposables {
    public static final androidx.compose.runtime.internal.ComposableLambda composableLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(
            982517263, false, ProfileDialogLambda.instance);
}
