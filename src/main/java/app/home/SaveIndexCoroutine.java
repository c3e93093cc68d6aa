package app.home;

import com.zenvaria.tv.data.model.Category;

public final class SaveIndexCoroutine extends cg.i_2 implements lg.f_2 {
    public int index;
    public final Category item;
    public final lg.f_2 source;

    public SaveIndexCoroutine(lg.f_2 function2, Category category, ag.d_2 continuation) {
        super(2, continuation);
        this.source = function2;
        this.item = category;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        // The first argument is an index, not a scope. It is unboxed here and boxed again for v.
        int intValue = ((Number) obj).intValue();
        SaveIndexCoroutine saveIndexCoroutine = (SaveIndexCoroutine) v((ag.d_2) obj2, intValue);
        vf.b0_2 unit = vf.b0_2.a;
        saveIndexCoroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        SaveIndexCoroutine saveIndexCoroutine = new SaveIndexCoroutine(this.source, this.item, continuation);
        saveIndexCoroutine.index = ((Number) obj).intValue();
        return saveIndexCoroutine;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        int i = this.index;
        // Negative indexes are dropped, so -1 never reaches the callback. 0 and above are passed
        // on together with the category id.
        if (i >= 0) {
            this.source.n(this.item.getId(), new Integer(i));
        }
        return vf.b0_2.a;
    }
}
