/*
 * Resume frame for a suspending DetailsViewModel method. Its saved locals include two maps, a set,
 * a pair, an iterator and three ints, all kept across suspension. On resumption it stores the
 * result, sets the sign bit of label and re-enters through rememberPlaybackKey$default with this
 * frame.
 */
package app.details;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import vf.Pair;

public final class GroupByGenreContinuation extends cg.ContinuationImpl {
    public int I$0;
    public int I$1;
    public int I$2;
    public DetailsViewModel L$0;
    public Map L$1;
    public Set L$2;
    public Map L$3;
    public Pair L$4;
    public Iterator L$5;
    public int label;

    public final DetailsViewModel this$0;
    public Object result;

    public GroupByGenreContinuation(DetailsViewModel detailsViewModel, cg.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = detailsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DetailsViewModel.rememberPlaybackKey$default(this.this$0, 0, this);
    }
}
