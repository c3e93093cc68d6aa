/*
 * Composable body that hosts the ExoPlayer's view through u2.j.a, handing it a factory, two fixed
 * callbacks and a binder that carries every setting and callback this object holds. Each of these
 * objects is read back from composer.P() and built again only when the composer checks on its
 * inputs return true or when the value read equals q0.k_2.a; each new object is passed to
 * composer.k0. The factory depends only on the player, the two MultiCaseFunction callbacks depend
 * on nothing, and the binder depends on all sixteen fields.
 */
package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

import com.zenvaria.tv.data.repository.RepositoryHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerContentLambda implements Function2 {
    public final boolean autoPlay;
    public final int itemIndex;
    public final ExoPlayer player;
    public final boolean isLive;
    public final boolean isMuted;
    public final boolean showControls;
    public final boolean isFullscreen;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final Function0 onPrevious;
    public final Function0 onNext;
    public final Function0 onClose;
    public final Function1 onRetry;
    public final Function1 onSeek;
    public final Function1 onPlaybackError;
    public final int[] trackIndices;

    /**
     * The parameters come in a different order from the fields. The four Function0 values go to
     * onNext, onPrevious, onBack and onClose, the four Function1 values go to onSeek, onSelect,
     * onPlaybackError and onRetry, and the five booleans go to autoPlay, showControls, isLive,
     * isMuted and isFullscreen, so callers must pass them in that order.
     */
    public PlayerContentLambda(int i, ExoPlayer exoPlayer, Function0 action, Function0 action2, Function0 action3, Function0 action4, Function1 function1, Function1 function12, Function1 function13, Function1 function14, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, int[] iArr) {
        this.player = exoPlayer;
        this.itemIndex = i;
        this.trackIndices = iArr;
        this.autoPlay = z;
        this.onNext = action;
        this.onPrevious = action2;
        this.showControls = z2;
        this.isLive = z3;
        this.isMuted = z4;
        this.onSeek = function1;
        this.onSelect = function12;
        this.isFullscreen = z5;
        this.onBack = action3;
        this.onPlaybackError = function13;
        this.onRetry = function14;
        this.onClose = action4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        // When the low two bits of the second argument are 2 and composer.G() returns true, only
        // composer.T() runs and nothing is built.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
            composer.Z(75843834);
            ExoPlayer exoPlayer = this.player;
            boolean changed = composer.h(exoPlayer);
            Object rememberedValue = composer.P();
            q0.p0_2 composerEmpty = q0.k_2.a;
            if (changed || rememberedValue == composerEmpty) {
                rememberedValue = new PlayerViewFactory(exoPlayer, 0);
                composer.k0(rememberedValue);
            }
            Function1 function1 = (Function1) rememberedValue;
            composer.r(false);
            c1.l_2 modifier = androidx.compose.foundation.layout.d_2.d(c1.i_2.a, 1.0f);
            composer.Z(75856890);
            Object rememberedValue2 = composer.P();
            if (rememberedValue2 == composerEmpty) {
                // These two callbacks take no input, so they are built only when the value read
                // equals the marker value and are not built again on later passes that find a
                // stored object.
                rememberedValue2 = new MultiCaseFunction(21);
                composer.k0(rememberedValue2);
            }
            Function1 function12 = (Function1) rememberedValue2;
            Object configureAndGet = RepositoryHelpers.configureAndGet(75859578, composer, false);
            if (configureAndGet == composerEmpty) {
                configureAndGet = new MultiCaseFunction(22);
                composer.k0(configureAndGet);
            }
            Function1 function13 = (Function1) configureAndGet;
            composer.r(false);
            composer.Z(75868708);
            // Plain | is used instead of ||, so every one of the sixteen checks runs on each pass,
            // even after an earlier one has returned true.
            boolean changed2 = composer.h(exoPlayer) | composer.d(this.itemIndex) | composer.h(this.trackIndices) | composer.g(this.autoPlay) | composer.f(this.onNext) | composer.f(this.onPrevious) | composer.g(this.showControls) | composer.g(this.isLive) | composer.g(this.isMuted) | composer.f(this.onSeek) | composer.f(this.onSelect) | composer.g(this.isFullscreen) | composer.f(this.onBack) | composer.f(this.onPlaybackError) | composer.f(this.onRetry) | composer.f(this.onClose);
            Object rememberedValue3 = composer.P();
            if (changed2 || rememberedValue3 == composerEmpty) {
                Function1 function14 = this.onPlaybackError;
                Function1 function15 = this.onRetry;
                int i = this.itemIndex;
                int[] iArr = this.trackIndices;
                boolean z = this.autoPlay;
                Function0 action = this.onNext;
                Function0 action2 = this.onPrevious;
                boolean z2 = this.showControls;
                boolean z3 = this.isLive;
                boolean z4 = this.isMuted;
                Function1 function16 = this.onSelect;
                Function0 action3 = this.onBack;
                Function0 action4 = this.onClose;
                Function1 function17 = this.onSeek;
                // PlayerViewBinder takes its callbacks in yet another order (onNext, onPrevious,
                // onBack, onClose, onSelect, onPlaybackError, onRetry, onSeek), so swapping two
                // arguments of the same type here would still compile but would wire the wrong
                // handler.
                PlayerViewBinder playerViewBinder = new PlayerViewBinder(i, exoPlayer, action, action2, action3, action4, function16, function14, function15, function17, z, z2, z3, z4, this.isFullscreen, iArr);
                composer.k0(playerViewBinder);
                rememberedValue3 = playerViewBinder;
            }
            Function1 function18 = (Function1) rememberedValue3;
            composer.r(false);
            u2.j.a(function1, modifier, function12, function13, function18, composer, 3504, 0);
        } else {
            composer.T();
        }
        return Unit.INSTANCE;
    }
}
