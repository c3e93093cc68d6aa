/*
 * Holds the suspended state of BrowseMenuKt.forEachDelayed, including a List and an Iterator kept
 * across suspensions. z saves the resumed result, sets label's sign bit and re-enters
 * forEachDelayed with itself.
 */
package app.livetv;

import java.util.Iterator;
import java.util.List;

public final class FetchContinuation extends cg.c_2 {
    public int I$0;
    public int I$1;
    public Object L$0;
    public lg.d_2 L$1;
    public List L$2;
    public Iterator L$3;
    public Object result;
    public int label;

    public FetchContinuation(ag.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BrowseMenuKt.forEachDelayed(null, null, null, this);
    }
}
