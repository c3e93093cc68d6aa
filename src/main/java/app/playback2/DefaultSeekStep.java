package app.playback2;

public abstract class DefaultSeekStep {
    /**
     * One static instance, built with 0, shared by every user of this class.
     */
    public static final q0.y0_2 defaultSeekStep = q0.o_2.O(0);
}
