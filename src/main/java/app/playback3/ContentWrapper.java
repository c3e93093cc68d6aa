package app.playback3;

import app.imageloader.ImageLoadingKt;
import c1.l_2;
import java.util.List;
import lg.Function0;
import lg.Function2;
import lg.g_2;
import q0.n_2;
import q0.o_2;
import v1.k_2;
import vf.Unit;
import y0.d_2;

/**
 * Keeps every RetryingImage argument so the same image call can run again with the values it was
 * built with.
 */
public final class ContentWrapper implements Function2 {
    public final List<String> $urls;
    public final int $width;
    public final int $height;
    public final String $contentDescription;
    public final l_2 $modifier;
    public final k_2 $contentScale;
    public final Function0 $onError;
    public final d_2 $placeholder;
    public final g_2 $content;
    public final int $changed;
    public final int $$default;

    public ContentWrapper(
            List<String> urls,
            int width,
            int height,
            String contentDescription,
            l_2 modifier,
            k_2 contentScale,
            Function0 onError,
            d_2 placeholder,
            g_2 content,
            int changed,
            int default_) {
        this.$urls = urls;
        this.$width = width;
        this.$height = height;
        this.$contentDescription = contentDescription;
        this.$modifier = modifier;
        this.$contentScale = contentScale;
        this.$onError = onError;
        this.$placeholder = placeholder;
        this.$content = content;
        this.$changed = changed;
        this.$$default = default_;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        n_2 $composer = (n_2) p0;
        ((Number) p1).intValue();
        // Bit 0 is forced on in the stored flags before they go through f0; the defaults mask is
        // passed through unchanged.
        int $changed = o_2.f0(this.$changed | 1);
        ImageLoadingKt.RetryingImage(this.$urls, this.$width, this.$height, this.$contentDescription, this.$modifier, this.$contentScale, this.$onError, this.$placeholder, this.$content, $composer, $changed, this.$$default);
        return Unit.INSTANCE;
    }
}
