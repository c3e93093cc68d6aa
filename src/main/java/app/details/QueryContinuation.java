/*
 * Resume state for DetailsViewModel.loadSourcesLocked: z saves the resumed value, sets label's
 * sign bit and re-enters loadSourcesLocked on repo with three nulls and this object, while the L$
 * fields carry its locals between suspensions.
 */
package app.details;

import java.util.Set;

public final class QueryContinuation extends cg.c_2 {
    public DetailsViewModel L$0;
    public lg.a_2 L$1;
    public Set L$2;
    public Object L$3;
    public fh.d_2 L$4;
    public Object result;
    public int label;
    public final DetailsViewModel repo;

    public QueryContinuation(DetailsViewModel detailsViewModel, cg.c_2 continuation) {
        super(continuation);
        this.repo = detailsViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        long[] jArr = DetailsViewModel.retryDelaysMs;
        return this.repo.loadSourcesLocked(null, null, null, this);
    }
}
