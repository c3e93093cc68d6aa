/*
 * Kotlin ContinuationImpl frame for HomeViewModel.loadContinueWatching that saves two lists, two
 * booleans and an int, so the method can resume where it suspended.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class LoadAllContinuation extends ContinuationImpl {
    public HomeViewModel L$0;
    public List L$1;
    public List L$2;
    public boolean Z$0;
    public boolean Z$1;
    public int I$0;
    public Object result;
    public int label;
    public final HomeViewModel this$0;

    public LoadAllContinuation(HomeViewModel homeViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells loadContinueWatching that it is being resumed through this frame
        // rather than called afresh.
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.loadContinueWatching(this.this$0, false, this);
    }
}
