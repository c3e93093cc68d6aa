/*
 * Holds the banner's offsets, media item, two texts, focus flag, padding and click callback, and
 * when invoked with a composer either calls its T() or builds a modifier and hands it, with a
 * nested BoxWithConstraintsContent, to Container. The nested lambda receives every captured field
 * unchanged, so the values set in the constructor are the ones that reach the inner layout.
 */
package app.home;

/**
 * Composable lambda that lays out the banner container and its content.
 */
public final class BannerContent implements lg.f_2 {

    public final float offsetX;
    public final float offsetY;
    public final com.zenvaria.tv.data.model.MediaItem item;
    public final String title;
    public final String subtitle;
    public final boolean isFocused;
    public final float padding;
    public final lg.a_2 onClick;

    public BannerContent(float offsetX, float offsetY, com.zenvaria.tv.data.model.MediaItem item, String title, String subtitle, boolean isFocused, float padding, lg.a_2 onClick) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.item = item;
        this.title = title;
        this.subtitle = subtitle;
        this.isFocused = isFocused;
        this.padding = padding;
        this.onClick = onClick;
    }

    @Override
    public final Object n(Object a, Object b) {
        q0.n_2 composer = (q0.n_2) a;
        Number changed = (Number) b;
        // T() runs and the layout is skipped only when the two low bits of changed equal 2 and G()
        // is true; for example changed = 6 gives 6 & 3 = 2 and checks G(), while changed = 3 gives
        // 3 and always lays out.
        if ((changed.intValue() & 0x3) == 2 && composer.G()) {
            composer.T();
        } else {
            // The edge padding is read from DpadActionResolver on each invocation rather than
            // captured in a field.
            float horizontalPadding = app.playback3.DpadActionResolver.edgePadding;

            c1.l_2 boxModifier = app.util.AppHelpers.withZIndex(
                    androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.layout.d_2.d(
                                    c1.i_2.a,
                                    1.0f
                            ),
                            0.0f,
                            horizontalPadding,
                            0.0f,
                            0.0f,
                            13
                    ),
                    3.0f
            );

            // The content lambda is wrapped through y0.i_2.b with the composer and a fixed key,
            // then passed to Container together with the modifier.
            app.sync3.ComposableHelpersKt.Container(
                    boxModifier,
                    null,
                    y0.i_2.b(
                            composer,
                            1010651596,
                            new BoxWithConstraintsContent(offsetX, offsetY, item, title, subtitle, isFocused, padding, onClick)
                    ),
                    composer,
                    3072,
                    6
            );
        }
        return vf.b0_2.a;
    }
}
