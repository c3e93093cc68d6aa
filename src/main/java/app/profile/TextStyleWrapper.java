package app.profile;

import lg.f_2;
import q0.n_2;
import q0.o_2;
import vf.b0_2;

/**
 * Forwards the avatar circle arguments to ProfileDialogs.showAvatarCircle.
 */
public final class TextStyleWrapper implements f_2 {
    public final String text;
    public final int size;
    public final float alpha;
    public final int color;
    public final int flags;
    public final long duration;
    public final float spacing;

    /**
     * color comes before alpha and spacing before duration, and the render call keeps that order.
     */
    public TextStyleWrapper(String text, int size, int color, float alpha, float spacing, long duration, int flags) {
        this.text = text;
        this.size = size;
        this.color = color;
        this.alpha = alpha;
        this.spacing = spacing;
        this.duration = duration;
        this.flags = flags;
    }

    @Override
    public final Object n(Object composerArg, Object changed) {
        n_2 composer = (n_2) composerArg;
        ((Number) changed).intValue();
        // flags with bit 0 forced on, so 2 becomes 3.
        int updateChangedFlags = o_2.f0(this.flags | 1);

        ProfileDialogs.showAvatarCircle(this.text,
                this.size,
                this.color,
                this.alpha,
                this.spacing,
                this.duration,
                composer,
                updateChangedFlags);
        return b0_2.a;
    }
}
