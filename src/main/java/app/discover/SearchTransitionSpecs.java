package app.discover;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class SearchTransitionSpecs {

    /**
     * Each spec wraps one of the shared SearchBarComposables instances rather than a new lambda.
     */
    public static final ComposableLambda clearSearchSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(SearchBarComposables.clearButtonLambda, false, -1575114717);

    public static final ComposableLambda searchInputSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(SearchBarComposables.searchIconLambda, false, -1975947865);
}
