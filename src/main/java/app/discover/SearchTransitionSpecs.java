package app.discover;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class SearchTransitionSpecs {

    /**
     * Each spec wraps one of the shared SearchBarComposables instances rather than a new lambda.
     */
    public static final ComposableLambda clearSearchSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1575114717, false, SearchBarComposables.clearButtonLambda);

    public static final ComposableLambda searchInputSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1975947865, false, SearchBarComposables.searchIconLambda);
}
