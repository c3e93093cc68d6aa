/*
 * Suspend lambda body that asks the RowRepository held in the view model's dataStore to load the
 * row for the captured id and returns whatever loadRow returns.
 */
package app.home;

/**
 * Suspend lambda that loads a row by id from the repository.
 */
public final class ItemLookup extends cg.i_2 implements lg.f_2 {
    public final HomeViewModel viewModel;
    public final String id;

    public ItemLookup(ag.d_2 completion, HomeViewModel viewModel, String id) {
        super(2, completion);
        this.viewModel = viewModel;
        this.id = id;
    }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object value) {
        return new ItemLookup(completion, viewModel, id);
    }

    @Override
    public final Object n(Object coroutineScope, Object completion) {
        wg.a0_2 scope = (wg.a0_2) coroutineScope;
        // n builds a new instance bound to the given completion and starts z with vf.b0_2.a.
        return ((ItemLookup) v((ag.d_2) completion, scope)).z(vf.b0_2.a);
    }

    @Override
    public final Object z(Object result) {
        Object suspendResult = bg.a_2.COROUTINE_SUSPENDED;

        androidx.leanback.transition.c_2.J(result);

        // dataStore's value is read at run time and cast to RowRepository, so any other value type
        // there fails with ClassCastException when the lambda runs.
        return ((com.zenvaria.tv.data.repository.RowRepository) viewModel.dataStore.getValue()).loadRow(id);
    }
}
