package app.core;

import android.os.Build;
import android.os.SystemClock;

import app.livetv.ValueProvider;

/**
 * Compose helper with a restartable group that tracks a value and an action.
 */
public final class RenderHelper {
    public static final RenderHelper INSTANCE;

    static {
        INSTANCE = new RenderHelper();
        // Reads the process start time; the result is not kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            android.os.Process.getStartElapsedRealtime();
        } else {
            SystemClock.elapsedRealtime();
        }
    }

    /**
     * Restartable group for the given value and action; a remembered default action
     * is used when bit 4 of {@code defaults} is set.
     *
     * @param s text passed on to the restart lambda
     * @param o value tracked for changes
     * @param action action tracked for changes
     * @param composer composer
     * @param changed changed flags
     * @param defaults default flags
     */
    public final void renderContent(final String s, final Object o, final kotlin.jvm.functions.Function0 action, final androidx.compose.runtime.Composer composer, final int changed, final int defaults) {
        composer.startRestartGroup(-1911824753);
        int dirty = changed;
        // Bits 4–5 (mask 0x30) describe o. When the caller left them 0, they become 32 if
        // composer.changedInstance reports a change and 16 if not.
        if ((0x30 & changed) == 0x0) {
            dirty |= (composer.changedInstance(o) ? 32 : 16);
        }
        // With bit 2 of defaults set, the action slot gets 384 without asking the composer.
        if ((defaults & 0x4) != 0x0) {
            dirty |= 384;
        }
        else {
            dirty |= (composer.changedInstance(action) ? 256 : 128);
        }
        // Masked flags equal 0x92 only when o is unchanged (16), bit 7 is set and bit 1 came from
        // the caller. For example, changed=0x02 with o unchanged and action unchanged gives 0x92.
        if ((dirty & 0x93) == 0x92 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            final androidx.compose.runtime.ScopeUpdateScope scope = composer.endRestartGroup();
            if (scope != null) {
                // Captures the original changed and defaults, not dirty, so a restart recomputes the flags.
                scope.updateScope(new RenderContentAction(this, s, o, action, changed, defaults, 1));
            }
        }
        else {
            final kotlin.jvm.functions.Function0 action2;
            // The default action is created only while the slot holds androidx.compose.runtime.Composer.Companion.getEmpty(), so one
            // ValueProvider(29) is reused.
            if ((defaults & 0x4) != 0x0) {
                composer.startReplaceGroup(1723357047);
                Object remembered = composer.rememberedValue();
                if (remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                    remembered = new ValueProvider(29);
                    composer.updateRememberedValue(remembered);
                }
                action2 = (kotlin.jvm.functions.Function0) remembered;
                composer.endReplaceGroup();
            }
            else {
                action2 = action;
            }
            final androidx.compose.runtime.ScopeUpdateScope scope = composer.endRestartGroup();
            if (scope != null) {
                // Captures the resolved action2; defaults still carries bit 2, so a restart picks the
                // default again.
                scope.updateScope(new RenderContentAction(this, s, o, action2, changed, defaults, 0));
            }
        }
    }
}
