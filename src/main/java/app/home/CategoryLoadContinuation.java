package app.home;

import com.zenvaria.tv.data.model.MediaItem2;
import com.zenvaria.tv.data.repository.MediaDetailsRepository;

import java.util.Set;

public final class CategoryLoadContinuation extends cg.c_2 {

    public Object pending;

    public MediaItem2 item;

    public MediaDetailsRepository repository;

    public MediaItem2 nextItem;

    public Object result;

    public int label;

    public final HomeViewModel viewModel;

    public CategoryLoadContinuation(HomeViewModel homeViewModel, cg.c_2 continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // Setting the top bit of label flags a resume. loadRow is then called again with this
        // frame, which keeps its locals between suspension points.
        this.label |= Integer.MIN_VALUE;
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.viewModel.loadRow(null, this);
    }
}
