/*
 * Captures twenty row arguments, from the category and labels map through flags, texts, numbers
 * and two callbacks, and when invoked forwards them unchanged, in the same order, with the
 * composer to BackdropKt.renderRow. The integer passed as b is unboxed and ignored, and the flags
 * come from a constant, so every invocation renders with the same flags.
 */
package app.home;

import java.util.Map;

/**
 * Recomposition lambda that re-invokes {@link BackdropKt#renderRow} with the captured arguments.
 */
public final class DetailOverlayContent implements lg.f_2 {

    public final com.zenvaria.tv.data.model.Category item;
    public final Map labels;
    public final boolean isLoading;
    public final boolean hasError;
    public final boolean isSaved;
    public final boolean isFavorite;
    public final float rating;
    public final boolean isWatched;
    public final boolean isEnabled;
    public final String subtitle;
    public final lg.a_2 quality;
    public final int index;
    public final boolean isHd;
    public final String title;
    public final long duration;
    public final float progress;
    public final boolean isSelected;
    public final boolean isMuted;
    public final lg.d_2 onClick;
    public final lg.f_2 onDismiss;

    /**
     * Each argument is stored by reference in the field of the same name, so the labels map and
     * the callbacks are shared with the caller.
     */
    public DetailOverlayContent(com.zenvaria.tv.data.model.Category item, Map labels, boolean isLoading, boolean hasError, boolean isSaved, boolean isFavorite, float rating, boolean isWatched, boolean isEnabled, String subtitle, lg.a_2 quality, int index, boolean isHd, String title, long duration, float progress, boolean isSelected, boolean isMuted, lg.d_2 onClick, lg.f_2 onDismiss, int y) {
        this.item = item;
        this.labels = labels;
        this.isLoading = isLoading;
        this.hasError = hasError;
        this.isSaved = isSaved;
        this.isFavorite = isFavorite;
        this.rating = rating;
        this.isWatched = isWatched;
        this.isEnabled = isEnabled;
        this.subtitle = subtitle;
        this.quality = quality;
        this.index = index;
        this.isHd = isHd;
        this.title = title;
        this.duration = duration;
        this.progress = progress;
        this.isSelected = isSelected;
        this.isMuted = isMuted;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object n(Object a, Object b) {
        q0.n_2 composer = (q0.n_2) a;
        ((Integer) b).intValue();
        // q0.o_2.f0 is called with the constant 1, so the flags value depends neither on b nor on
        // any field.
        int changedFlags = q0.o_2.f0(1);

        // The argument order must match renderRow's parameters exactly; several neighbours share a
        // type, such as the boolean flags or the strings subtitle and title, so a swap would still
        // compile but pass wrong values.
        BackdropKt.renderRow(item, labels, isLoading, hasError, isSaved, isFavorite, rating, isWatched, isEnabled, subtitle, quality, index, isHd, title, duration, progress, isSelected, isMuted, onClick, onDismiss, composer, changedFlags);
        return vf.b0_2.a;
    }
}
