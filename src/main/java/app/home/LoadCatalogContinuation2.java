/*
 * Carries calls back into HomeViewModel.repairContinueWatching: z stores the incoming value in
 * result, sets the top bit of label, and calls repairContinueWatching with null and this object,
 * returning its result. The other mutable fields are never written here, so they start as null or
 * 0.
 */
package app.home;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class LoadCatalogContinuation2 extends cg.c_2 {
    public HomeViewModel owner;
    public List pending;
    public FilterPredicate currentItem;
    public ArrayList collected;
    public HashMap indexById;
    public int position;
    public Object result;
    public int label;
    public final HomeViewModel repository;

    public LoadCatalogContinuation2(HomeViewModel repository, cg.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Set ids = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.repository.repairContinueWatching(null, this);
    }
}
