/*
 * Resume state for the static DetailsViewModel.findNextEpisode: z saves the resumed value, sets
 * label's sign bit and calls findNextEpisode with this$0, zero, null and this object. The Set,
 * Iterator and three int fields keep its locals across suspensions.
 */
package app.details;

import java.util.Iterator;
import java.util.Set;

public final class SetIterationContinuation extends cg.c_2 {
    public DetailsViewModel L$0;
    public Set L$1;
    public Iterator L$2;
    public int I$0;
    public int I$1;
    public int I$2;
    public Object result;
    public int label;
    public final DetailsViewModel this$0;

    public SetIterationContinuation(DetailsViewModel detailsViewModel, cg.c_2 continuation) {
        super(continuation);
        this.this$0 = detailsViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DetailsViewModel.findNextEpisode(this.this$0, 0, null, this);
    }
}
