package app.home;

import cg.c_2;
import java.util.List;
import java.util.Set;

/**
 * Resumption frame for filterVisibleItems; L$0, L$1 and Z$0 keep its locals.
 */
public final class QueryContinuation extends c_2 {
    public HomeViewModel L$0;
    public List L$1;
    public boolean Z$0;
    public Object result;
    public int label;
    public final HomeViewModel this$0;

    public QueryContinuation(HomeViewModel homeViewModel, c_2 continuation) {
        super(continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The null and false arguments are ignored once the sign bit marks a resume.
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.this$0.filterVisibleItems(null, false, this);
    }
}
