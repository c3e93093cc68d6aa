package app.home;

public final class ReloadContinuation2 extends cg.c_2 {

    public HomeViewModel owner;

    public w3.b_2 preferences;

    public Object result;

    public int label;

    public final HomeViewModel viewModel;

    public ReloadContinuation2(HomeViewModel homeViewModel, cg.c_2 continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Keeps loadPlaybackSettings' locals across suspension. A resume sets the top bit of label
        // and re-enters with this frame.
        return HomeViewModel.loadPlaybackSettings(this.viewModel, this);
    }
}
