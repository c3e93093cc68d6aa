package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Composable lambda that calls playerSetup again with the arguments captured at construction.
 */
public final class PlayerSetup implements kotlin.jvm.functions.Function2 {
   public final boolean autoPlay;
   public final String title;
   public final boolean fullscreen;
   public final ExoPlayer player;
   public final long positionMs;
   public final kotlin.jvm.functions.Function0 onPlay;
   public final kotlin.jvm.functions.Function0 onPause;
   public final kotlin.jvm.functions.Function0 onEnd;
   public final kotlin.jvm.functions.Function1 onSeek;

   /**
    * flags is neither stored nor read.
    */
   public PlayerSetup(boolean autoPlay, String title, boolean fullscreen, ExoPlayer player, long positionMs, kotlin.jvm.functions.Function0 onPlay, kotlin.jvm.functions.Function0 onPause, kotlin.jvm.functions.Function0 onEnd, kotlin.jvm.functions.Function1 onSeek, int flags) {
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
   public final Object invoke(Object composerArg, Object changed) {
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerArg;
      // The incoming changed value is ignored. The flags are always derived from the fixed
      // 12582913.
      int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(12582913);
      ExoPlayer player = this.player;
      kotlin.jvm.functions.Function0 onEnd = this.onEnd;
      kotlin.jvm.functions.Function1 onSeek = this.onSeek;
      LiveTvScreenContentKt.playerSetup(this.autoPlay, this.title, this.fullscreen, player, this.positionMs, this.onPlay, this.onPause, onEnd, onSeek, composer, updatedFlags);
      return kotlin.Unit.INSTANCE;
   }
}
