/*
 * Saved state for DetailsViewModel.appendVodSources between suspensions. It has typed slots L$0 to
 * L$5, J$0, I$0, Z$0 and Z$1, plus label and result.
 */
package app.details;

import app.coroutine.context.Continuation;
import cg.ContinuationImpl;
import com.zenvaria.tv.data.model.MediaType;
import java.util.List;

public final class FetchContinuation extends ContinuationImpl {
    public DetailsViewModel L$0;
    public MediaType L$1;
    public wg.d1_2 L$2;
    public Integer L$3;
    public Integer L$4;
    public List L$5;
    public long J$0;
    public int I$0;
    public boolean Z$0;
    public boolean Z$1;
    public int label;
    public Object result;

    public FetchContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // On resume, stores result, sets the sign bit of label, and re-enters appendVodSources
        // with this continuation and zero, null or false for every other argument.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return DetailsViewModel.appendVodSources(0L, null, null, 0, null, null, null, null, null, false, false, this);
    }
}
