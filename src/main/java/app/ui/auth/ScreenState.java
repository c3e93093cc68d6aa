package app.ui.auth;

/**
 * index starts at 0.
 */
public final class ScreenState {
    public final q0.y0_2 index = q0.o_2.O(0);

    public ScreenState() {
    }
}
