/*
 * Holds the suspended state of HomeViewModel.fetchRowItems. On resume, z stores the result, sets
 * the top bit of state and calls fetchRowItems again with null arguments and this continuation.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem2;
import java.util.List;

public final class LoadContinuation extends cg.c_2 {
    public HomeViewModel model;
    public MediaItem2 heroItem;
    public List rows;
    public Object result;
    public int state;
    public final HomeViewModel viewModel;

    public LoadContinuation(final HomeViewModel viewModel, final cg.c_2 continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object z(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return HomeViewModel.fetchRowItems(this.viewModel, null, null, false, this);
    }
}
