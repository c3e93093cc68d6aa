/*
 * Restart callback for the two chip composables in Theme. Kind 0 replays Theme.themedChip with the
 * stored default mask, and kind 1 replays Theme.renderThemedChip with the stored flags passed
 * through o_2.f0. Each constructor fixes the kind, so the overload chosen at the call site decides
 * which function runs.
 */
package theme;

import lg.f_2;

import q0.n_2;
import q0.o_2;

import vf.b0_2;

import y0.d_2;

public final class ChipLambda implements f_2 {
    public final int flags;
    public final boolean selected;
    public final String label;
    public final d_2 content;
    public final int kind;

    public ChipLambda(boolean selected, String label, d_2 content, int flags) {
        this.kind = 1;
        this.selected = selected;
        this.label = label;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Theme.themedChip(this.selected, this.label, this.content, (n_2) obj, o_2.f0(385), this.flags);
                return b0_2.a;
            default:
                // flags | 1 sets bit 0 before the value goes to o_2.f0.
                Theme.renderThemedChip(this.selected, this.label, this.content, (n_2) obj, o_2.f0(this.flags | 1));
                return b0_2.a;
        }
    }

    // The changed flags are not kept; the last argument is the default mask
    public ChipLambda(boolean selected, String label, d_2 content, int changed, int flags) {
        this.kind = 0;
        this.selected = selected;
        this.label = label;
        this.content = content;
        this.flags = flags;
    }
}
