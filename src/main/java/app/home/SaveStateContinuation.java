/*
 * Resume point for HomeViewModel.preloadTraktCache, holding the owner and a force flag. z stores
 * the resumed value, sets the sign bit of label and re-enters preloadTraktCache with this object.
 */
package app.home;

public final class SaveStateContinuation extends cg.c_2 {

    public HomeViewModel owner;

    public boolean force;

    public Object result;

    public int label;

    public final HomeViewModel viewModel;

    public SaveStateContinuation(HomeViewModel homeViewModel, cg.c_2 continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.preloadTraktCache(this.viewModel, this);
    }
}
