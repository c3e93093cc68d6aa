/*
 * Holds the suspended state of HomeViewModel.loadOverview, with fields for its model, item, title
 * and locale. On resume it stores the result, sets the top bit of state and calls loadOverview
 * again with null arguments and this continuation.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem;
import java.util.Set;

public final class RefreshContinuation2 extends cg.c_2 {
    public HomeViewModel model;
    public MediaItem item;
    public String title;
    public String locale;
    public Object result;
    public int state;
    public final HomeViewModel viewModel;

    public RefreshContinuation2(final HomeViewModel viewModel, final cg.c_2 continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object z(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        final Set top10_CATEGORY_IDS = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.viewModel.loadOverview(null, null, this);
    }
}
