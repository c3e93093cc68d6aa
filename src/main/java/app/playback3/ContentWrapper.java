/*
 * Holds the arguments of one RetryingImage call and replays that call each time it is invoked with
 * a Composer and an int. Only the stored changed flags, recomputed through updateChangedFlags, and
 * the stored defaults mask reach RetryingImage, along with the composer passed in. Every other
 * argument is forwarded exactly as captured, so the replayed image always uses the same URLs,
 * size, scale and callbacks.
 */
package app.playback3;

import app.imageloader.ImageLoadingKt;
import androidx.compose.ui.Modifier;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import androidx.compose.ui.layout.ContentScale;
import kotlin.Unit;
import androidx.compose.runtime.internal.ComposableLambda;

public final class ContentWrapper implements Function2 {
    public final List<String> $urls;
    public final int $width;
    public final int $height;
    public final String $contentDescription;
    public final Modifier $modifier;
    public final ContentScale $contentScale;
    public final Function0 $onError;
    public final ComposableLambda $placeholder;
    public final Function3 $content;
    /**
     * Changed flags captured with the other arguments; every replay starts from this same value.
     */
    public final int $changed;
    public final int $$default;

    public ContentWrapper(
            List<String> urls,
            int width,
            int height,
            String contentDescription,
            Modifier modifier,
            ContentScale contentScale,
            Function0 onError,
            ComposableLambda placeholder,
            Function3 content,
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
        // The first argument must be a Composer and the second a Number, or the casts throw
        // ClassCastException; a null second argument throws NullPointerException on unboxing.
        Composer $composer = (Composer) p0;
        ((Number) p1).intValue();
        // Bit 0 is forced on in the stored flags before they go through updateChangedFlags; the defaults mask is
        // passed through unchanged.
        int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        // The placeholder is stored as a ComposableLambda but cast to Function3 here, so it must
        // also implement that interface.
        ImageLoadingKt.RetryingImage(this.$urls, this.$width, this.$height, this.$contentDescription, this.$modifier, this.$contentScale, this.$onError, (Function3) this.$placeholder, this.$content, $composer, $changed, this.$$default);
        return Unit.INSTANCE;
    }
}
