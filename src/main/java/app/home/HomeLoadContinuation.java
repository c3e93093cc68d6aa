/*
 * Continuation state for HomeViewModel.loadRow. The L$ fields give loadRow slots for a view model,
 * a media item, a list and a page result. invokeSuspend records the result, sets the sign bit of
 * label, and re-enters loadRow with null arguments and itself.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem2;
import com.zenvaria.tv.data.repository.CategoryPageResult;
import continuations.ContinuationImpl;

import java.util.List;

public final class HomeLoadContinuation extends ContinuationImpl {
    public HomeViewModel L$0;
    public MediaItem2 L$1;
    public List L$2;
    public CategoryPageResult L$3;
    public Object result;
    public int label;
    public final HomeViewModel this$0;

    public HomeLoadContinuation(HomeViewModel homeViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.loadRow(this.this$0, null, null, this);
    }
}
