/*
 * Carries calls back into HomeViewModel.fetchTop10Result: z stores the incoming value, sets the
 * top bit of label, and calls fetchTop10Result with this object, returning its result.
 */
package app.home;

import java.util.Set;

public final class SyncCatalogContinuation extends cg.c_2 {
    public Object result;
    public int label;
    public final HomeViewModel repository;

    public SyncCatalogContinuation(HomeViewModel repository, cg.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object z(Object ignored) {
        this.result = ignored;
        this.label |= Integer.MIN_VALUE;
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.repository.fetchTop10Result(this);
    }
}
