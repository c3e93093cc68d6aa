/*
 * Suspension frame for HomeViewModel.loadRowsFromCache, re-entered with this object whenever the
 * suspended call resumes.
 */
package app.home;

import cg.c_2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import lg.f_2;

public final class LoadContinuation3 extends c_2 {
    public int label;
    public Object L$0;
    public List L$1;
    public String L$2;
    public String L$3;
    public f_2 L$4;
    public LinkedHashMap L$5;
    public ArrayList L$6;
    /**
     * A saved Iterator keeps its position across a suspension, so iteration resumes at the next
     * element rather than the first; I$0 and J$0 keep an int and a long alongside it.
     */
    public Iterator L$7;
    public int I$0;
    public long J$0;
    public Object result;
    public final HomeViewModel this$0;

    public LoadContinuation3(HomeViewModel homeViewModel, c_2 continuation) {
        super(continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.loadRowsFromCache(this.this$0, null, null, null, 0, null, this);
    }
}
