/*
 * Carries calls back into HomeViewModel.loadLanguage: z stores the incoming value in result, sets
 * the top bit of label, and calls loadLanguage with this object, returning whatever that call
 * returns.
 */
package app.home;

import java.util.Set;

public final class CatalogLoadContinuation extends cg.c_2 {
    public final HomeViewModel viewModel;
    public Object result;
    public int label;
    public HomeViewModel repository;
    public w3.b_2 request;

    public CatalogLoadContinuation(HomeViewModel viewModel, cg.c_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object z(Object ignored) {
        this.result = ignored;
        this.label |= Integer.MIN_VALUE;
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.viewModel.loadLanguage(this);
    }
}
