package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Copies the float in volumeFlag onto the player each time it is launched; it runs through without
 * suspending.
 */
public final class PlayerVolumeTask extends cg.i_2 implements lg.f_2 {
    public final ExoPlayer player;
    public final q0.x0_2 volumeFlag;

    public PlayerVolumeTask(ExoPlayer exoPlayer, q0.x0_2 volumeFlag, ag.d_2 continuation) {
        super(2, continuation);
        this.player = exoPlayer;
        this.volumeFlag = volumeFlag;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        return ((PlayerVolumeTask) v((ag.d_2) continuation, (wg.a0_2) scope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object value) {
        return new PlayerVolumeTask(this.player, this.volumeFlag, continuation);
    }

    @Override
    public final Object z(Object result) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        String tag = PlaybackUtils.TrackTag;
        float value = this.volumeFlag.h();
        d5.i0_2 impl = (d5.i0_2) ((t4.f_2) this.player);
        t4.l0 current = impl.L();
        // Only the first value is replaced; the second field of the player's current setting is
        // copied across so it stays as it was.
        impl.h0(new t4.l0(value, current.b));
        return vf.b0_2.a;
    }
}
