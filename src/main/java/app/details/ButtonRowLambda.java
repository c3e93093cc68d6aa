/*
 * Captures the arguments of one CacheUtils.ButtonRow call so the row can be drawn again from the
 * stored values. invoke takes the composer as its first argument and forwards every field
 * unchanged.
 */
package app.details;

import app.core.CacheUtils;
import app.playback3.PlaybackState;
import lg.Function0;
import lg.Function2;
import vf.Unit;

public final class ButtonRowLambda implements Function2 {
    public final String label;
    public final String subtitle;
    public final boolean enabled;
    public final boolean selected;
    public final PlaybackState state;
    public final long key;
    public final Function0 onClick;
    public final Function0 onLongClick;

    /**
     * The trailing changed parameter has no field of its own, so invoke cannot reuse it.
     */
    public ButtonRowLambda(String label, String subtitle, boolean enabled, boolean selected, PlaybackState state, long key, Function0 onClick, Function0 onLongClick, int changed) {
        this.label = label;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.selected = selected;
        this.state = state;
        this.key = key;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        q0.n_2 composer = (q0.n_2) p0;
        ((Integer) p1).getClass();
        // The cast of the second argument to Integer only checks its type. The flag passed to
        // ButtonRow comes from q0.o_2.f0 applied to a fixed constant, not from a stored value.
        int changed = q0.o_2.f0(14155777);
        String label = this.label;
        Function0 onClick = this.onClick;
        Function0 onLongClick = this.onLongClick;
        CacheUtils.ButtonRow(label, this.subtitle, this.enabled, this.selected, this.state, this.key, onClick, onLongClick, composer, changed);
        return Unit.INSTANCE;
    }
}
