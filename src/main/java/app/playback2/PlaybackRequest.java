/*
 * Composable lambda that captures eleven layout values and callbacks. When n is called with a
 * composer, it forwards them to PlaybackUtils.Content and returns vf.b0_2.a.
 */
package app.playback2;

public final class PlaybackRequest implements lg.f_2 {
    public final int mode;
    public final long position;
    public final int width;
    public final int height;
    public final lg.d_2 source;
    public final lg.a_2 onCancel;
    public final lg.a_2 onConfirm;
    public final lg.a_2 onDismiss;
    public final lg.a_2 onBack;
    public final lg.a_2 onPrimary;
    public final lg.a_2 onSecondary;

    public PlaybackRequest(int mode, long position, int width, int height, 
                         lg.d_2 source, lg.a_2 onCancel, 
                         lg.a_2 onConfirm, lg.a_2 onDismiss, 
                         lg.a_2 onBack, lg.a_2 onPrimary, 
                         lg.a_2 onSecondary, int changed) {
        this.mode = mode;
        this.position = position;
        this.width = width;
        this.height = height;
        this.source = source;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onBack = onBack;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    @Override
    public final Object n(Object composer, Object changed) {
        // A composer of any other type throws ClassCastException here.
        q0.n_2 c = (q0.n_2) composer;
        // The flag value given to Content comes from this fixed constant passed through q0.o_2.f0,
        // not from the changed argument of n.
        int composed = q0.o_2.f0(920346625);
        
        lg.a_2 primary = this.onPrimary;
        lg.a_2 secondary = this.onSecondary;
        
        // The order of arguments must match Content's parameters: the four numbers first, then the
        // source and the six callbacks.
        PlaybackUtils.Content(mode, position, width, height, source, onCancel, onConfirm, onDismiss, onBack, primary, secondary, c, composed);
        return vf.b0_2.a;
    }
}
