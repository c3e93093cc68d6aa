/*
 * Saved state for a suspended DetailsViewModel.loadReviews call. On resume it records the result,
 * sets the sign bit of label and calls loadReviews again with this object. The null and 0
 * arguments stand in for values the saved state already holds.
 */
package app.details;

import cg.ContinuationImpl;

public final class LoadReviewsContinuation extends ContinuationImpl {
    public ReviewText reviewText;
    public int label;
    public final DetailsViewModel viewModel;
    public Object result;

    public LoadReviewsContinuation(DetailsViewModel detailsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = detailsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DetailsViewModel.loadReviews(this.viewModel, null, 0, null, this);
    }
}
