/*
 * Continuation frame for PlayerViewModel.loadLanguage. z stores the resume result, sets the sign
 * bit of state, and then re-enters loadLanguage with this frame so that it continues from its
 * saved state.
 */
package app.playback2;

public final class SuspendContinuation4
extends cg.c_2 {
    public PlayerViewModel target;
    public Object result;
    public int state;
    public final PlayerViewModel owner;

    public SuspendContinuation4(PlayerViewModel playerViewModel, cg.c_2 continuation) {
        super(continuation);
        this.owner = playerViewModel;
    }

    @Override
    public final Object z(Object object) {
        this.result = object;
        this.state |= Integer.MIN_VALUE;
        int defaultWindow = PlayerViewModel.DEFAULT_WINDOW;
        return this.owner.loadLanguage(this);
    }
}
