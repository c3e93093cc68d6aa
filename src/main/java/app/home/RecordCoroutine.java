package app.home;

import app.coroutine.context.d_2;
import androidx.leanback.transition.c_2;
import bg.a_2;
import cg.i_2;
import lg.f_2;
import vf.b0_2;
import wg.a0_2;

/**
 * Calls resetState with the captured category, with no suspension.
 */
public final class RecordCoroutine extends i_2 implements f_2 {
    public final HomeViewModel this$0;
    public final String $category;

    public RecordCoroutine(d_2 continuation, HomeViewModel homeViewModel, String str) {
        super(2, continuation);
        this.this$0 = homeViewModel;
        this.$category = str;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        a0_2 coroutineScope = (a0_2) obj;
        // A fresh copy bound to the given continuation runs the body once.
        RecordCoroutine recordCoroutine = (RecordCoroutine) v((d_2) obj2, coroutineScope);
        b0_2 unit = b0_2.a;
        recordCoroutine.z(unit);
        return unit;
    }

    @Override
    public final d_2 v(d_2 continuation, Object obj) {
        return new RecordCoroutine(continuation, this.this$0, this.$category);
    }

    @Override
    public final Object z(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        c_2.J(obj);
        // The category is passed exactly as captured.
        HomeViewModel.resetState(this.this$0, this.$category);
        return b0_2.a;
    }
}
