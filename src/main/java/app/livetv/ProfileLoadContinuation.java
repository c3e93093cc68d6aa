/*
 * Keeps the locals of CollectionUtils.loadProfiles (the lists, the iterator, the current channel,
 * the index and the count) while that function is suspended, and feeds the resumed result back
 * into it.
 */
package app.livetv;

import java.util.Iterator;
import java.util.List;

public final class ProfileLoadContinuation extends suspending.ContinuationImpl {
    public List sourceList;
    public List resultList;
    public Iterator iterator;
    public com.zenvaria.tv.data.model.LiveChannel currentChannel;
    public int index;
    public int count;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks this call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadProfiles with this continuation and returns what it returns.
        return CollectionUtils.loadProfiles(null, this);
    }

    public ProfileLoadContinuation(continuation.Continuation completion) {
        super(completion);
    }
}
