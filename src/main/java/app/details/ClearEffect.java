/*
 * Replays one of three composable calls when asked to redraw, chosen by variant: 0 calls
 * DetailsScreenKt.TitleBadge with a String target, 1 calls WidgetsKt.selectableIcon with an
 * ImageVector target, and any other value calls SettingsScreensKt.AddToListButton with a Modifier
 * target. Each call passes the captured flag and maskBits with the Composer it is given and a
 * changed value derived from valueBits.
 */
package app.details;

import app.core.Unit;
import app.graphics.vector.ImageVector;
import app.jvm.functions.Function2;
import app.runtime.Composer;
import app.runtime.ComposerUtils;
import app.settings.SettingsScreensKt;
import app.ui.Modifier;
import app.ui.auth.WidgetsKt;
import app.ui.details.DetailsScreenKt;

public final class ClearEffect implements Function2 {
    /**
     * Must agree with the runtime type of target, or the cast in invoke throws ClassCastException.
     */
    public final int variant;
    public final Object target;
    public final boolean flag;
    public final int valueBits;
    public final int maskBits;

    public ClearEffect(Object target, boolean flag, int valueBits, int maskBits, int variant) {
        this.variant = variant;
        this.target = target;
        this.flag = flag;
        this.valueBits = valueBits;
        this.maskBits = maskBits;
    }

    /**
     * Fixes variant to 2, which lands in the default branch; flag comes first here, unlike the
     * general constructor.
     */
    public ClearEffect(boolean flag, Modifier target, int valueBits, int maskBits) {
        variant = 2;
        this.flag = flag;
        this.target = target;
        this.valueBits = valueBits;
        this.maskBits = maskBits;
    }

    @Override
    public final Object invoke(Object composerIn, Object changedIn) {
        int variant = this.variant;
        Composer composer = (Composer) composerIn;
        ((Integer) changedIn).getClass();
        switch (variant) {
            case 0: {
                // The lowest bit is forced on: valueBits 6 becomes 7 before updateChangedFlags,
                // while 7 stays 7.
                int changed = ComposerUtils.updateChangedFlags(valueBits | 1);
                DetailsScreenKt.TitleBadge((String) target, flag, composer, changed, maskBits);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = ComposerUtils.updateChangedFlags(valueBits | 1);
                WidgetsKt.selectableIcon((ImageVector) target, flag, composer, changed, maskBits);
                return Unit.INSTANCE;
            }
            default: {
                int changed = ComposerUtils.updateChangedFlags(valueBits | 1);
                Modifier modifier = (Modifier) this.target;
                int maskBits = this.maskBits;
                SettingsScreensKt.AddToListButton(flag, modifier, composer, changed, maskBits);
                return Unit.INSTANCE;
            }
        }
    }
}
