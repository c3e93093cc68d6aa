/*
 * Keeps MultiTypeHolder.runWithTimeout's saved locals between calls, including a task, a long and
 * an fh.d_2 value; z records the incoming value, sets the top bit of flags and calls
 * runWithTimeout again with this object.
 */
package app.playback2;

import app.holder.MultiTypeHolder;

public final class LoadCollectionContinuation extends cg.c_2 {
    public MultiTypeHolder savedHolder;
    public HolderTask task;
    public Object savedObject;
    public Object otherObject;
    public fh.d_2 mutex;
    public long savedLong;
    public Object result;
    public int flags;
    public final MultiTypeHolder holder;

    public LoadCollectionContinuation(MultiTypeHolder holder, cg.c_2 completion) {
        super(completion);
        this.holder = holder;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.holder.runWithTimeout(null, 0L, null, null, this);
    }
}
