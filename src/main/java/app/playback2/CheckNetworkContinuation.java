/*
 * Carries the resumed result and saved view-model fields for resolveAudioLanguage; z stores the
 * incoming value in result, sets the top bit of flags and calls resolveAudioLanguage again with
 * this object.
 */
package app.playback2;

public final class CheckNetworkContinuation extends cg.c_2 {
    public PlayerViewModel savedViewModel;
    public PlayerViewModel otherViewModel;
    public Object result;
    public int flags;
    public final PlayerViewModel viewModel;

    public CheckNetworkContinuation(PlayerViewModel viewModel, cg.c_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        int i = PlayerViewModel.DEFAULT_WINDOW;
        return this.viewModel.resolveAudioLanguage(this);
    }
}
