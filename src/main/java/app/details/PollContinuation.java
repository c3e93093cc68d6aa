/*
 * Resumption frame for DetailsViewModel.checkEpisodeAvailable, whose saved values sit in the L$
 * and I$ fields. z stores the result and sets label's sign bit, then re-enters that method with
 * zero and null arguments and itself.
 */
package app.details;

import java.util.List;

public final class PollContinuation extends cg.c_2 {
    public DetailsViewModel L$0;
    public List L$1;
    public w3.b_2 L$2;
    public int I$0;
    public int I$1;
    public int I$2;
    public Object result;
    public int label;
    public final DetailsViewModel this$0;

    public PollContinuation(DetailsViewModel detailsViewModel, cg.c_2 continuation) {
        super(continuation);
        this.this$0 = detailsViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        long[] retryDelaysMs = DetailsViewModel.retryDelaysMs;
        return this.this$0.checkEpisodeAvailable(0, 0, 0, null, this);
    }
}
