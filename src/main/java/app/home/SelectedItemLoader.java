/*
 * Suspend lambda body run with a vf.r_2 triple: the instance built in v stores that triple in
 * pending, and z unpacks it as row index, priority and busy flag. When not busy, it takes the
 * category at that index from itemsState and asks the view model to load more for that category's
 * id.
 */
package app.home;

import java.util.List;

/**
 * Suspend lambda that, for a (row index, priority, busy) triple, loads more items for the selected row
 * unless the row is busy.
 */
public final class SelectedItemLoader extends cg.i_2 implements lg.f_2 {
    public final HomeViewModel viewModel;
    public final q0.u0_2 itemsState;
    /**
     * Set only by v, so it is null on an instance built by the constructor alone; z casts it and
     * needs v to have run first.
     */
    public Object pending;

    public SelectedItemLoader(HomeViewModel viewModel, q0.u0_2 itemsState, ag.d_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.itemsState = itemsState;
    }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object value) {
        SelectedItemLoader loader = new SelectedItemLoader(viewModel, itemsState, completion);
        loader.pending = value;
        return loader;
    }

    @Override
    public final Object n(Object params, Object completion) {
        vf.r_2 triple = (vf.r_2) params;
        SelectedItemLoader continuation = (SelectedItemLoader) v((ag.d_2) completion, triple);
        vf.b0_2 unit = vf.b0_2.a;
        continuation.z(unit);
        return unit;
    }

    @Override
    public final Object z(Object result) {
        Object suspendResult = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);

        vf.r_2 selection = (vf.r_2) pending;
        // The triple's p, q and r must hold two Numbers and a Boolean in that order, or these
        // casts fail.
        int selectionIndex = ((Number) selection.p).intValue();
        int priority = ((Number) selection.q).intValue();
        boolean busy = (Boolean) selection.r;
        vf.b0_2 unit = vf.b0_2.a;
        // For the triple (2, 5, false), position 2 is looked up and, if that category exists,
        // loadMoreForRow(5, its id) is called; for (2, 5, true) the method returns at once.
        if (!busy) {
            Object sentinel = BackdropKt.SENTINEL;
            List items = (List) this.itemsState.getValue();
            // wf.o_2.S is called with the index and the list read just above; when it returns null
            // nothing is loaded.
            com.zenvaria.tv.data.model.Category category = (com.zenvaria.tv.data.model.Category) wf.o_2.S(selectionIndex, items);
            if (category != null) {
                viewModel.loadMoreForRow(priority, category.getId());
                return unit;
            }
        }
        return unit;
    }
}
