/*
 * Draws BrowseMenuKt.showSignalStatus for the captured runner and ticker flag when invoked with a
 * Composer and an integer. The integer is only null-checked. The change flags passed to the call
 * are ComposerUtils.readBits(9).
 */
package app.livetv;

import app.compose.runtime.Composer;
import app.compose.runtime.ComposerUtils;
import app.functions.Function2;
import app.types.Unit;

public final class RetryRunner2 implements Function2 {
    public final int kind;
    public final PlaybackController2 $runner;
    public final boolean $tickerMode;

    public RetryRunner2(PlaybackController2 playbackController2, boolean z, int i, int i2) {
        this.kind = i2;
        this.$runner = playbackController2;
        this.$tickerMode = z;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Both branches run the same code, so kind does not change what is drawn.
        switch (i) {
            case 0:
                int readBits = ComposerUtils.readBits(9);
                BrowseMenuKt.showSignalStatus(this.$runner, this.$tickerMode, composer, readBits);
                return Unit.INSTANCE;
            default:
                int readBits2 = ComposerUtils.readBits(9);
                BrowseMenuKt.showSignalStatus(this.$runner, this.$tickerMode, composer, readBits2);
                return Unit.INSTANCE;
        }
    }
}
