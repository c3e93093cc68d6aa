/*
 * Resumes PlaybackStateRefresher.refreshState. z stores the incoming value in result and ORs
 * Integer.MIN_VALUE into label, so a label of 1 becomes Integer.MIN_VALUE + 1. It then calls
 * refreshState with itself.
 */
package app.details;

import com.zenvaria.tv.data.model.MediaType;

public final class RepositoryContinuation extends cg.c_2 {
    public PlaybackStateRefresher L$0;
    public MediaType L$1;
    public String L$2;
    public int I$0;
    public Object result;
    public int label;
    public final PlaybackStateRefresher this$0;

    public RepositoryContinuation(PlaybackStateRefresher refresher, ag.d_2 continuation) {
        super(continuation);
        this.this$0 = refresher;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshState(this);
    }
}
