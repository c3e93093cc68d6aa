package app.profile;

/**
 * Holds a single composable lambda, built once from ProfileSelectionComposable.instance and
 * shared.
 */
public abstract class ListComposables {
    public static final androidx.compose.runtime.internal.ComposableLambda composableLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(
            2090623951, false, ProfileSelectionComposable.instance);
}
