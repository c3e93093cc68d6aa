/*
 * Carries calls back into HomeViewModel.fetchTop10: z saves the incoming value in result, sets the
 * top bit of label, and calls fetchTop10 with this object, returning what it returns.
 */
package app.home;

import java.util.Set;

public final class RefreshCatalogContinuation extends cg.c_2 {
    public HomeViewModel repository;
    public Object result;
    public int label;
    public final HomeViewModel owner;

    public RefreshCatalogContinuation(HomeViewModel owner, cg.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object z(Object ignored) {
        this.result = ignored;
        this.label |= Integer.MIN_VALUE;
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.owner.fetchTop10(this);
    }
}
