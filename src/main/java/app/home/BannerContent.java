package app.home;

/**
 * Composable lambda that lays out the banner container and its content.
 */
public final class BannerContent implements kotlin.jvm.functions.Function2 {

    public final float offsetX;
    public final float offsetY;
    public final com.zenvaria.tv.data.model.MediaItem item;
    public final String title;
    public final String subtitle;
    public final boolean isFocused;
    public final float padding;
    public final kotlin.jvm.functions.Function0 onClick;

    public BannerContent(float offsetX, float offsetY, com.zenvaria.tv.data.model.MediaItem item, String title, String subtitle, boolean isFocused, float padding, kotlin.jvm.functions.Function0 onClick) {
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
    public final Object invoke(Object a, Object b) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) a;
        Number changed = (Number) b;
        // Low bits of 2 mean the caller reports no changed inputs. Only then may the body be left
        // out.
        if ((changed.intValue() & 0x3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            float horizontalPadding = app.playback3.DpadActionResolver.edgePadding;

            // withZIndex 3.0f draws the banner above siblings that have a lower z index. The top
            // inset comes from edgePadding.
            androidx.compose.ui.Modifier boxModifier = app.util.AppHelpers.withZIndex(
                    androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.layout.SizeKt.fillMaxSize(
                                    androidx.compose.ui.Modifier.Companion,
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

            // All eight captured values are passed to the inner content, so it renders the same
            // banner state as this lambda.
            app.sync3.ComposableHelpersKt.Container(
                    boxModifier,
                    null,
                    (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(
                            composer,
                            1010651596,
                            true, new BoxWithConstraintsContent(offsetX, offsetY, item, title, subtitle, isFocused, padding, onClick)
                    ),
                    composer,
                    3072,
                    6
            );
        }
        return kotlin.Unit.INSTANCE;
    }
}
