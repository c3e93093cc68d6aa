package app.details;

import android.content.res.Configuration;
import app.sync3.ComposableHelpersKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ConfigurationContentLambda implements Function2 {
    public final boolean isWide;
    public final androidx.compose.runtime.internal.ComposableLambda content;
    public final Configuration configuration;
    public final float scale;

    public ConfigurationContentLambda(boolean isWide, androidx.compose.runtime.internal.ComposableLambda content, Configuration configuration, float scale) {
        this.isWide = isWide;
        this.content = content;
        this.configuration = configuration;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
        // The body is skipped when the low two bits of the flags equal 2 and composer.getSkipping() is true.
        // For example, flags 6 give 6 & 3 = 2.
        if ((((Number) p1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.runtime.internal.ComposableLambda content = this.content;
            boolean isWide = this.isWide;
            float scale = this.scale;
            if (isWide) {
                // Each branch is bracketed by startReplaceGroup with its own constant key and endReplaceGroup(). Keep each
                // pair together when editing.
                composer.startReplaceGroup(1654087899);
                ComposableHelpersKt.Container(androidx.compose.foundation.layout.SizeKt.fillMaxSize(androidx.compose.ui.Modifier.Companion, 1.0F), null,
                        (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, 1217123413, true, new ConstrainedBoxContent(content, scale)), composer, 3078, 6);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1654282269);
                Configuration configuration = this.configuration;
                // The narrow layout gets a size computed from the screen width and height in dp,
                // scaled by scale.
                content.invoke(DialogSizes.dialogSizing(configuration.screenWidthDp, configuration.screenHeightDp, scale), composer, 0);
                composer.endReplaceGroup();
            }
        }
        return Unit.INSTANCE;
    }
}
