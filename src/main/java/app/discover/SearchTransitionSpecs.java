/*
 * Static `ComposableLambda` wrappers around the two shared `SearchBarComposables` instances, one
 * for the clear button and one for the search label.
 */
package app.discover;

import lambdas.ComposableLambda;

public abstract class SearchTransitionSpecs {

    public static final ComposableLambda clearSearchSpec = new ComposableLambda(SearchBarComposables.clearButtonLambda, false, -1575114717);

    public static final ComposableLambda searchInputSpec = new ComposableLambda(SearchBarComposables.searchIconLambda, false, -1975947865);
}
