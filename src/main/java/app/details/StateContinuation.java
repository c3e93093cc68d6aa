/*
 * Keeps the suspended state of DetailsViewModel.refreshSourceStatuses. z stores the resumed result
 * and re-enters that method with itself.
 */
package app.details;

import java.util.List;

public final class StateContinuation extends cg.c_2 {
    public DetailsViewModel L$0;
    public List L$1;
    public Object result;
    public int label;
    public final DetailsViewModel repository;

    public StateContinuation(DetailsViewModel detailsViewModel, cg.c_2 continuation) {
        super(continuation);
        this.repository = detailsViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets the sign bit and leaves the low bits of label intact.
        this.label |= Integer.MIN_VALUE;
        DetailsViewModel detailsViewModel = this.repository;
        long[] retryDelays = DetailsViewModel.retryDelaysMs;
        return detailsViewModel.refreshSourceStatuses(null, this);
    }
}
