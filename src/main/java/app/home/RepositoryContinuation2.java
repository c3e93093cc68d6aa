/*
 * Resume point for HomeViewModel.loadHomeCategories. Its fields cover a start time, a cache flag,
 * profile, catalog and source ids, category and row lists, cached and loaded values, a failure and
 * a cache key. On resume, z records the result, sets the sign bit of label and calls
 * loadHomeCategories with 0L, null and this object.
 */
package app.home;

import java.io.Serializable;
import java.util.List;

public final class RepositoryContinuation2 extends cg.c_2 {

    public long startedAtMs;

    public boolean fromCache;

    public Object result;

    public int label;

    public HomeViewModel owner;

    public String profileId;

    public List categories;

    public String catalogId;

    public Object cached;

    public List rows;

    public Object entry;

    public List loaded;

    public Serializable failure;

    public String sourceId;

    public String cacheKey;

    public final HomeViewModel viewModel;

    public RepositoryContinuation2(HomeViewModel homeViewModel, cg.c_2 continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.loadHomeCategories(this.viewModel, 0L, null, this);
    }
}
