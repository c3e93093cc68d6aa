package theme;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambda;

/**
 * Restart callback. Kind 0 re-enters themedChip, and kind 1 re-enters renderThemedChip.
 */
public final class ChipLambda implements Function2 {
    public final int flags;
    public final boolean selected;
    public final String label;
    public final ComposableLambda content;
    public final int kind;

    public ChipLambda(boolean selected, String label, ComposableLambda content, int flags) {
        this.kind = 1;
        this.selected = selected;
        this.label = label;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // For kind 0, the flags field holds themedChip's maskedState, which is passed back
                // as the mask while 385 stands in for the flags.
                Theme.themedChip(this.selected, this.label, this.content, (Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(385), this.flags);
                return Unit.INSTANCE;
            default:
                // Bit 0 is set on the saved flags before they are passed on.
                Theme.renderThemedChip(this.selected, this.label, this.content, (Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }

    // The changed flags are not kept; the last argument is the default mask
    public ChipLambda(boolean selected, String label, ComposableLambda content, int changed, int flags) {
        this.kind = 0;
        this.selected = selected;
        this.label = label;
        this.content = content;
        this.flags = flags;
    }
}
