/*
 * Suspension frame for HomeViewModel.pickBestTitle that holds a MediaItem and a string across a
 * suspension, and re-enters pickBestTitle with this object when the suspended work completes.
 */
package app.home;

import cg.c_2;
import com.zenvaria.tv.data.model.MediaItem;

public final class SaveContinuation extends c_2 {
    public MediaItem L$0;
    public String L$1;
    public Object result;
    public int label;
    public final HomeViewModel this$0;

    public SaveContinuation(HomeViewModel homeViewModel, c_2 continuation) {
        super(continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.pickBestTitle(this.this$0, null, null, null, this);
    }
}
