/*
 * Deferred call that forwards its stored playback settings, ExoPlayer and four callbacks to
 * LiveTvScreenContentKt.playerSetup together with the composer it receives.
 */
package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerSetup implements lg.f_2 {
   public final boolean autoPlay;
   public final String title;
   public final boolean fullscreen;
   public final ExoPlayer player;
   public final long positionMs;
   public final lg.a_2 onPlay;
   public final lg.a_2 onPause;
   public final lg.a_2 onEnd;
   public final lg.d_2 onSeek;

   public PlayerSetup(boolean autoPlay, String title, boolean fullscreen, ExoPlayer player, long positionMs, lg.a_2 onPlay, lg.a_2 onPause, lg.a_2 onEnd, lg.d_2 onSeek, int flags) {
      this.autoPlay = autoPlay;
      this.title = title;
      this.fullscreen = fullscreen;
      this.player = player;
      this.positionMs = positionMs;
      this.onPlay = onPlay;
      this.onPause = onPause;
      this.onEnd = onEnd;
      this.onSeek = onSeek;
   }

   @Override
   public final Object n(Object composerArg, Object changed) {
      q0.n_2 composer = (q0.n_2)composerArg;
      // The flags handed to playerSetup are recomputed from a fixed argument to q0.o_2.f0 on every
      // call.
      int updatedFlags = q0.o_2.f0(12582913);
      ExoPlayer player = this.player;
      lg.a_2 onEnd = this.onEnd;
      lg.d_2 onSeek = this.onSeek;
      // Arguments go in playerSetup's order: settings, player, position, the play, pause and end
      // actions, seek handler, then composer and flags; n then returns vf.b0_2.a.
      LiveTvScreenContentKt.playerSetup(this.autoPlay, this.title, this.fullscreen, player, this.positionMs, this.onPlay, this.onPause, onEnd, onSeek, composer, updatedFlags);
      return vf.b0_2.a;
   }
}
