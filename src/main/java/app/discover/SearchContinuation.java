/*
 * Continuation state object for `CatalogViewModel.loadKidsContent`. It holds the view model it
 * resumes into plus spill slots for the query and timestamp. When resumed, it re-enters
 * `loadKidsContent` with itself, so that method continues from the saved `label`.
 */
package app.discover;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchContinuation extends ContinuationImpl {
    public final CatalogViewModel repository;
    public CatalogViewModel viewModel;
    public Object result;
    public int label;
    public String query;
    public long timestamp;

    public SearchContinuation(CatalogViewModel discoverViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.repository = discoverViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of `label` marks this call as a resumption, following the Kotlin
        // state-machine convention.
        this.label |= Integer.MIN_VALUE;
        return CatalogViewModel.loadKidsContent(this.repository, 0L, null, this);
    }
}
