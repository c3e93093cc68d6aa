/*
 * Carries fields for an item, a repository, a next item and a pending value alongside label and
 * result. On resume, invokeSuspend records the incoming result, sets the sign bit of label and
 * re-enters HomeViewModel.loadRow with a null first argument and this object.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem2;
import com.zenvaria.tv.data.repository.MediaDetailsRepository;

import java.util.Set;

public final class CategoryLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object pending;

    public MediaItem2 item;

    public MediaDetailsRepository repository;

    public MediaItem2 nextItem;

    public Object result;

    public int label;

    public final HomeViewModel viewModel;

    public CategoryLoadContinuation(HomeViewModel homeViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        // Whatever loadRow returns, including a suspension marker, goes straight back to the
        // caller.
        return this.viewModel.loadRow(null, this);
    }
}
